// Stand-in for Minecraft's DyeColor.
package net.minecraft.world.item;

public enum DyeColor {
    /**
     * Only five of Minecraft's sixteen colors.
     */
    WHITE, RED, GREEN, BLUE, BLACK
}
