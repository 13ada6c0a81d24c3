// Stand-in for Minecraft's ContextKeySet: the keys a kind of context must carry.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
