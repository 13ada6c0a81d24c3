// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_RED, GREEN, GRAY, RED, WHITE, YELLOW, GOLD, BLUE, AQUA
}
