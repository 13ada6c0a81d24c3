// Stand-in for Minecraft's RecipeManager: the recipes that loaded from data.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/**
 * Recipes arrive here only through add. Minecraft's manager loads them from data on reload.
 */
public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    public void add(RecipeHolder<?> recipe) {
        recipes.put(recipe.id(), recipe);
    }
}
