// Stand-in for Minecraft's Enchantment: a data-driven enchantment (name, items it fits, levels).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record Enchantment(Component description, Identifier supportedItems, int maxLevel, String slot) {
}
