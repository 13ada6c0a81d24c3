// Stand-in for Minecraft's ItemUtils: handing back a container after use.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Consumes one; returns the result when the stack ran out, else gives the result and returns the stack. */
    public static ItemStack createFilledResult(ItemStack stack, Player player, ItemStack result) {
        // No creative branch here; Minecraft gives a creative player the result only if missing,
        // consuming nothing.
        stack.consume(1, player);
        if (stack.isEmpty()) return result;
        if (!player.getInventory().add(result)) player.drop(result, false);
        return stack;
    }
}
