// Stand-in for Minecraft's LootTable: pools of weighted entries read from data JSON, plus global loot modifiers.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, List.of(), null);

    /** A count: fixed, or uniform between min and max. */
    record Range(float min, float max) {
        int roll(LootContext context) {
            // Rounds a uniform float, so the end values are half as likely as the inner ones. For
            // min 1 and max 3, this gives 1 a quarter of the time, 2 half the time and 3 a quarter
            // of the time. Minecraft's uniform count picks each whole number evenly.
            return Math.round(min + context.getRandom().nextFloat() * (max - min));
        }
    }

    record Entry(String type, String name, int weight, List<LootItemCondition> conditions, Range count) {
    }

    /**
     * A pool keeps only rolls, conditions and entries. Bonus rolls and pool functions in the JSON
     * are not read.
     */
    record Pool(Range rolls, List<LootItemCondition> conditions, List<Entry> entries) {
    }

    private final Identifier id;
    private final List<Pool> pools;
    private final ReloadableServerRegistries.Holder registries;

    private LootTable(Identifier id, List<Pool> pools, ReloadableServerRegistries.Holder registries) {
        this.id = id;
        this.pools = pools;
        this.registries = registries;
    }

    /** Rolls the table, then lets the global loot modifiers add to the result. */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        if (this == EMPTY) return items;
        LootContext context = new LootContext(params, params.level().random);
        roll(context, items::add);
        registries.applyModifiers(id, context, items);
        return items;
    }

    /** Rolls every pool without modifiers. */
    public void roll(LootContext context, Consumer<ItemStack> output) {
        Identifier previous = context.getQueriedLootTableId();
        context.setQueriedLootTableId(id);
        for (Pool pool : pools) {
            if (!pool.conditions.stream().allMatch(c -> c.test(context))) continue;
            for (int n = pool.rolls.roll(context); n > 0; n--) {
                List<Entry> open = pool.entries.stream().filter(e -> e.conditions.stream().allMatch(c -> c.test(context))).toList();
                int total = open.stream().mapToInt(Entry::weight).sum();
                if (total <= 0) continue;
                int pick = context.getRandom().nextInt(total);
                for (Entry entry : open) {
                    if ((pick -= entry.weight) < 0) {
                        emit(entry, context, output);
                        break;
                    }
                }
            }
        }
        context.setQueriedLootTableId(previous);
    }

    private void emit(Entry entry, LootContext context, Consumer<ItemStack> output) {
        // Only item and nested table entries yield anything. Other entry types, such as tags or
        // groups, give nothing here, unlike Minecraft.
        switch (entry.type) {
            case "minecraft:item" -> {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.name));
                int count = entry.count.roll(context);
                if (item != null && count > 0) output.accept(new ItemStack(item, count));
            }
            case "minecraft:loot_table" -> registries.getLootTable(Identifier.parse(entry.name)).roll(context, output);
            default -> {
            }
        }
    }

    /** Reads a table from its data JSON; unknown condition types fail. */
    public static LootTable fromJson(Identifier id, JsonObject json, ReloadableServerRegistries.Holder registries) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools") : new com.google.gson.JsonArray()) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                Range count = new Range(1, 1);
                for (JsonElement f : entry.has("functions") ? entry.getAsJsonArray("functions") : new com.google.gson.JsonArray()) {
                    JsonObject function = f.getAsJsonObject();
                    // Only set_count is read. Other item functions are skipped, whereas Minecraft
                    // applies them all.
                    if (function.get("function").getAsString().endsWith("set_count")) count = range(function.get("count"));
                }
                String name = entry.has("name") ? entry.get("name").getAsString() : entry.has("value") ? entry.get("value").getAsString() : "";
                entries.add(new Entry(qualified(entry.get("type").getAsString()), name,
                        entry.has("weight") ? entry.get("weight").getAsInt() : 1, conditions(entry), count));
            }
            pools.add(new Pool(range(pool.get("rolls")), conditions(pool), entries));
        }
        return new LootTable(id, pools, registries);
    }

    private static String qualified(String type) {
        return type.contains(":") ? type : "minecraft:" + type;
    }

    private static Range range(JsonElement json) {
        if (json == null) return new Range(1, 1);
        if (json.isJsonPrimitive()) return new Range(json.getAsFloat(), json.getAsFloat());
        JsonObject object = json.getAsJsonObject();
        return new Range(object.get("min").getAsFloat(), object.get("max").getAsFloat());
    }

    /** The "conditions" list of an object, each looked up by its "condition" id and decoded with its codec. */
    public static List<LootItemCondition> conditions(JsonObject json) {
        List<LootItemCondition> conditions = new ArrayList<>();
        for (JsonElement c : json.has("conditions") ? json.getAsJsonArray("conditions") : new com.google.gson.JsonArray()) {
            JsonObject object = c.getAsJsonObject();
            Identifier type = Identifier.parse(object.get("condition").getAsString());
            MapCodec<? extends LootItemCondition> codec = BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(type);
            if (codec == null) throw new IllegalArgumentException("Unknown loot condition " + type);
            Map<String, JsonElement> fields = new java.util.LinkedHashMap<>(object.asMap());
            fields.remove("condition");
            conditions.add(codec.decode(JsonOps.INSTANCE, fields).getOrThrow());
        }
        return conditions;
    }
}
