// Stand-in for Minecraft's EntityReference: an entity named by UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public record EntityReference<T extends Entity>(UUID uuid) {
}
