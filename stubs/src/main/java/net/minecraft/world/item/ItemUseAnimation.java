// Stand-in for Minecraft's ItemUseAnimation: the vanilla use poses.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, EAT, DRINK, BLOCK, BOW
}
