// Stand-in for Minecraft's Recipe: a crafting recipe read from data.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    /** Each ingredient slot's accepted items (an empty list is an empty cell). */
    List<List<Item>> ingredients();

    ItemStack result();
}
