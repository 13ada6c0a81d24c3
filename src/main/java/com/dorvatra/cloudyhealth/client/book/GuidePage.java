package com.dorvatra.cloudyhealth.client.book;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** The handbook's content model: a page is either text or a recipe. */
public sealed interface GuidePage {

    /**
     * Shared by both page kinds so the screen can draw a heading without checking the page type.
     */
    Component title();

    /** A page of paragraphs. */
    record Text(Component title, List<Component> paragraphs) implements GuidePage {
    }

    /**
     * A crafting page: a 3x3 grid — each cell a list of candidate items, cycled as
     * alternatives — the results, cycled the same way, and caption paragraphs below.
     */
    record Recipe(Component title, List<List<ItemStack>> grid, List<ItemStack> results,
                  boolean shapeless, List<Component> caption) implements GuidePage {
    }

    /**
     * Pages are shown in list order; the screen assumes each chapter has at least one page.
     */
    record Chapter(Component title, ItemStack icon, List<GuidePage> pages) {
    }
}
