// Stand-in for Minecraft's ItemEnchantments: enchantment levels on a stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.entrySet().stream().filter(e -> e.getKey().value() == enchantment.value())
                .mapToInt(Map.Entry::getValue).findFirst().orElse(0);
    }

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
        copy.keySet().removeIf(h -> h.value() == enchantment.value());
        if (level > 0) copy.put(enchantment, level);
        return new ItemEnchantments(Map.copyOf(copy));
    }
}
