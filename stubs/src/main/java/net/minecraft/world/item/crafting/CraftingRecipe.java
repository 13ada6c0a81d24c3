// Stand-in for Minecraft's shaped and shapeless crafting recipes.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record CraftingRecipe(boolean shapeless, List<List<Item>> ingredients, ItemStack result) implements Recipe<Object> {
}
