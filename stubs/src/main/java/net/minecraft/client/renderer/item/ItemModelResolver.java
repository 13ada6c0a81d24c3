// Stand-in for Minecraft's ItemModelResolver: picks an item's model from its assets/<ns>/items/<name>.json definition.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

import org.jspecify.annotations.Nullable;

/**
 * Reads each item's definition from the classpath on first use, caches it (absence included) and
 * returns a model id string; unlike Minecraft, which fills a render state from models baked at
 * resource load, it handles only "minecraft:model" and "minecraft:range_dispatch" nodes and throws
 * on any other node type or on a named model file it cannot find.
 */
public class ItemModelResolver {
    private static final Map<Identifier, Optional<JsonObject>> DEFINITIONS = new ConcurrentHashMap<>();

    /** The id of the model the stack shows for this holder; null when its item has no definition. */
    public static @Nullable String resolve(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity holder, int seed) {
        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Optional<JsonObject> definition = DEFINITIONS.computeIfAbsent(item, id -> read("items/" + id.getPath(), id));
        return definition.map(d -> model(d.getAsJsonObject("model"), stack, level, holder, seed)).orElse(null);
    }

    /**
     * "minecraft:model" names a model file; "minecraft:range_dispatch" evaluates its registered property (times
     * "scale") and takes the entry with the highest threshold at or below it, else its fallback.
     */
    private static @Nullable String model(@Nullable JsonObject node, ItemStack stack, @Nullable ClientLevel level,
            @Nullable LivingEntity holder, int seed) {
        if (node == null) return null;
        String type = node.get("type").getAsString();
        if (type.equals("minecraft:model")) {
            Identifier model = Identifier.parse(node.get("model").getAsString());
            if (read("models/" + model.getPath(), model).isEmpty()) throw new IllegalStateException("Missing model " + model);
            return model.toString();
        }
        if (!type.equals("minecraft:range_dispatch")) throw new IllegalStateException("Unknown item model type " + type);
        Identifier name = Identifier.parse(node.get("property").getAsString());
        MapCodec<? extends RangeSelectItemModelProperty> codec = RegisterRangeSelectItemModelPropertyEvent.PROPERTIES.get(name);
        if (codec == null) throw new IllegalStateException("Unknown item model property " + name);
        float value = codec.decode(JsonOps.INSTANCE, node.asMap()).getOrThrow().get(stack, level, holder, seed)
                * (node.has("scale") ? node.get("scale").getAsFloat() : 1);
        JsonObject chosen = node.getAsJsonObject("fallback");
        float best = Float.NEGATIVE_INFINITY;
        for (JsonElement entry : node.getAsJsonArray("entries")) {
            float threshold = entry.getAsJsonObject().get("threshold").getAsFloat();
            if (threshold <= value && threshold >= best) {
                best = threshold;
                chosen = entry.getAsJsonObject().getAsJsonObject("model");
            }
        }
        return model(chosen, stack, level, holder, seed);
    }

    /** assets/<namespace>/<path>.json from the classpath, if present. */
    private static Optional<JsonObject> read(String path, Identifier id) {
        URL url = ItemModelResolver.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + path + ".json");
        if (url == null) return Optional.empty();
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return Optional.of(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
