// Host side: reads the classpath data/ folders (mod and stand-in merged) into a server's registries.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.level.storage.loot.LootTable;

public class DataLoader {
    /** Registries whose tags are read from data/<ns>/tags/<name>/. */
    private static final List<ResourceKey<? extends Registry<?>>> TAGGED = List.of(
            Registries.ITEM, Registries.ENTITY_TYPE, Registries.DAMAGE_TYPE, Registries.VILLAGER_TRADE, Registries.ENCHANTMENT);

    public static void load(RegistryAccess access, RecipeManager recipes, ReloadableServerRegistries.Holder reloadable) {
        Registry<DamageType> damageTypes = access.lookupOrThrow(Registries.DAMAGE_TYPE);
        forEach("damage_type", (id, json) -> damageTypes.register(id,
                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        Registry<Enchantment> enchantments = access.lookupOrThrow(Registries.ENCHANTMENT);
        // Of the listed slots only the first is kept, and supported_items keeps just the tag id
        // with its # dropped, whereas the game keeps every slot an enchantment lists.
        forEach("enchantment", (id, json) -> enchantments.register(id, new Enchantment(
                Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                Identifier.parse(json.get("supported_items").getAsString().replace("#", "")),
                json.get("max_level").getAsInt(), json.getAsJsonArray("slots").get(0).getAsString())));
        Registry<VillagerTrade> trades = access.lookupOrThrow(Registries.VILLAGER_TRADE);
        forEach("villager_trade", (id, json) -> trades.register(id, new VillagerTrade(stack(json.getAsJsonObject("wants")),
                stack(json.getAsJsonObject("gives")), json.get("max_uses").getAsInt(), json.get("xp").getAsInt())));
        TAGGED.forEach(key -> loadTags(access.lookupOrThrow(key)));

        // Only minecraft:crafting_shaped and minecraft:crafting_shapeless recipes are built; any
        // other type throws in recipe and is dropped by the catch below, whereas the game loads
        // every registered recipe type.
        forEach("recipe", (id, json) -> {
            try {
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe(json)));
            } catch (RuntimeException e) {
                // A recipe that does not parse, or names an unknown item, is left out, as the game does.
            }
        });
        forEach("loot_table", (id, json) -> reloadable.putLootTable(id, LootTable.fromJson(id, json, reloadable)));
        for (Path root : Resources.roots("data")) {
            Path list = root.resolve("neoforge/loot_modifiers/global_loot_modifiers.json");
            if (!Files.isRegularFile(list)) continue;
            for (JsonElement entry : read(list).getAsJsonArray("entries")) {
                Identifier id = Identifier.parse(entry.getAsString());
                JsonObject modifier = find("loot_modifiers", id);
                // Only neoforge:add_table modifiers take effect in this stub, and other listed
                // types are skipped without notice, whereas NeoForge builds any registered global
                // loot modifier type.
                if (modifier != null && modifier.get("type").getAsString().equals("neoforge:add_table")) {
                    reloadable.addModifier(new ReloadableServerRegistries.Holder.AddTableModifier(
                            LootTable.conditions(modifier), Identifier.parse(modifier.get("table").getAsString())));
                }
            }
        }
    }

    private static ItemStack stack(JsonObject json) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString()));
        if (item == null) throw new IllegalArgumentException("Unknown item " + json.get("id"));
        return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
    }

    /** A shaped (pattern + key) or shapeless (ingredients) crafting recipe. */
    private static CraftingRecipe recipe(JsonObject json) {
        String type = json.get("type").getAsString();
        List<List<Item>> ingredients = new ArrayList<>();
        if (type.equals("minecraft:crafting_shaped")) {
            JsonObject key = json.getAsJsonObject("key");
            for (JsonElement row : json.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().toCharArray()) {
                    ingredients.add(c == ' ' ? List.of() : ingredient(key.get(String.valueOf(c))));
                }
            }
        } else if (type.equals("minecraft:crafting_shapeless")) {
            json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(ingredient(e)));
        } else {
            throw new IllegalArgumentException("Unknown recipe type " + type);
        }
        return new CraftingRecipe(type.endsWith("shapeless"), ingredients, stack(json.getAsJsonObject("result")));
    }

    /** An item id, a "#tag" or a list of item ids. */
    private static List<Item> ingredient(JsonElement json) {
        List<Item> items = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> items.addAll(ingredient(e)));
        } else if (json.getAsString().startsWith("#")) {
            TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(json.getAsString().substring(1)));
            BuiltInRegistries.ITEM.get(tag).orElseThrow().contents().forEach(h -> items.add(h.value()));
        } else {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(json.getAsString()));
            if (item == null) throw new IllegalArgumentException("Unknown item " + json);
            items.add(item);
        }
        return items;
    }

    private static <T> void loadTags(Registry<T> registry) {
        Map<Identifier, List<String>> raw = new LinkedHashMap<>();
        forEach("tags/" + registry.key().identifier().getPath(), (id, json) -> {
            List<String> values = raw.computeIfAbsent(id, k -> new ArrayList<>());
            if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
            json.getAsJsonArray("values").forEach(v -> values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
        });
        raw.keySet().forEach(id -> {
            Set<Holder<T>> contents = new LinkedHashSet<>();
            resolve(registry, raw, id, contents, new LinkedHashSet<>());
            registry.bindTag(TagKey.create(registry.key(), id), new ArrayList<>(contents));
        });
    }

    /** Adds a tag's entries, following "#other" references; unknown entries are skipped. */
    private static <T> void resolve(Registry<T> registry, Map<Identifier, List<String>> raw, Identifier id, Set<Holder<T>> into, Set<Identifier> seen) {
        if (!seen.add(id)) return;
        for (String value : raw.getOrDefault(id, List.of())) {
            if (value.startsWith("#")) {
                resolve(registry, raw, Identifier.parse(value.substring(1)), into, seen);
            } else {
                // An entry naming no registered value is skipped even when it is required, unlike
                // the game, which refuses to load a tag with a missing required reference.
                registry.get(Identifier.parse(value)).ifPresent(into::add);
            }
        }
    }

    private static JsonObject find(String folder, Identifier id) {
        for (Path root : Resources.roots("data")) {
            Path file = root.resolve(id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json");
            if (Files.isRegularFile(file)) return read(file);
        }
        return null;
    }

    /** Calls back with every data/<ns>/<folder>/**.json, named <ns>:<path without .json>. */
    private static void forEach(String folder, BiConsumer<Identifier, JsonObject> action) {
        for (Path root : Resources.roots("data")) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            String namespace = ns.getFileName().toString().replace("/", "");
                            action.accept(Identifier.fromNamespaceAndPath(namespace, path.substring(0, path.length() - 5)), read(file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
