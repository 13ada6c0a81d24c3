// Stand-in for Minecraft's TooltipDisplay: whether a stack's tooltip is hidden.
package net.minecraft.world.item.component;

/**
 * Minecraft also hides chosen components; this stub has only the whole-tooltip flag.
 */
public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
