// Stand-in for Minecraft's VillagerTrade: a data-driven offer (what the villager wants and gives).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record VillagerTrade(ItemStack wants, ItemStack gives, int maxUses, int xp) {
}
