// Stand-in for Minecraft's ClientAvatarEntity: a client-side player-shaped entity with a skin.
package net.minecraft.client.entity;

import net.minecraft.client.resources.PlayerSkin;

public interface ClientAvatarEntity {
    PlayerSkin getSkin();
}
