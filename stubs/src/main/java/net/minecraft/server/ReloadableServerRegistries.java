// Stand-in for Minecraft's ReloadableServerRegistries: loot tables and global loot modifiers read from data.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ReloadableServerRegistries {
    public static class Holder {
        /** A neoforge:add_table modifier: when every condition passes, the table's roll is added. */
        public record AddTableModifier(List<LootItemCondition> conditions, Identifier table) {
        }

        private final Map<Identifier, LootTable> tables = new HashMap<>();
        private final List<AddTableModifier> modifiers = new ArrayList<>();

        /** The table, or LootTable.EMPTY when none has that id. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return getLootTable(key.identifier());
        }

        public LootTable getLootTable(Identifier id) {
            return tables.getOrDefault(id, LootTable.EMPTY);
        }

        public void putLootTable(Identifier id, LootTable table) {
            tables.put(id, table);
        }

        public void addModifier(AddTableModifier modifier) {
            modifiers.add(modifier);
        }

        /** Runs the global loot modifiers after the named table was rolled. */
        public void applyModifiers(Identifier table, LootContext context, List<ItemStack> items) {
            context.setQueriedLootTableId(table);
            for (AddTableModifier modifier : modifiers) {
                if (modifier.conditions().stream().allMatch(c -> c.test(context))) {
                    getLootTable(modifier.table()).roll(context, items::add);
                }
                context.setQueriedLootTableId(table);
            }
        }
    }
}
