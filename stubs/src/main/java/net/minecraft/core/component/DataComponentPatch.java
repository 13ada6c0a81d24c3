// Stand-in for Minecraft's DataComponentPatch: an immutable set of component values on a stack.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    /** Saved as a map from component id to the value in that component's saved form; unsaved components are left out. */
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentPatch patch) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : patch.values.entrySet()) {
                Codec<Object> codec = (Codec<Object>) e.getKey().codec();
                if (codec == null) continue;
                DataResult<T> value = codec.encodeStart(ops, e.getValue());
                if (value.isError()) return value;
                // Keys are plain component ids; Minecraft's patch also saves removals as ids
                // prefixed with '!', which this stub has no form for.
                out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<DataComponentPatch> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : map.entrySet()) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + e.getKey());
                    DataResult<?> value = type.codec().parse(ops, e.getValue());
                    if (value.isError()) return DataResult.error(() -> e.getKey() + ": " + value);
                    values.put(type, value.getOrThrow());
                }
                return DataResult.success(of(values));
            });
        }
    };

    /** Synced as a count, then each synced component's id and value. */
    @SuppressWarnings("unchecked")
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of(
            (buf, patch) -> {
                Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(patch.values);
                synced.keySet().removeIf(type -> type.streamCodec() == null);
                // One count and string ids here; Minecraft writes separate counts of added and
                // removed components and uses numeric registry ids.
                buf.writeVarInt(synced.size());
                synced.forEach((type, value) -> {
                    buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
                    ((StreamCodec<? super RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, value);
                });
            },
            buf -> {
                Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();
                for (int n = buf.readVarInt(); n > 0; n--) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(buf.readUtf()));
                    values.put(type, type.streamCodec().decode(buf));
                }
                return of(values);
            });

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentPatch(Map<DataComponentType<?>, Object> values) {
        this.values = values;
    }

    public static DataComponentPatch of(Map<DataComponentType<?>, Object> values) {
        return values.isEmpty() ? EMPTY : new DataComponentPatch(Collections.unmodifiableMap(new LinkedHashMap<>(values)));
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) values.get(type);
    }

    /** A copy with the value set, or removed when null. */
    public <T> DataComponentPatch with(DataComponentType<T> type, @Nullable T value) {
        Map<DataComponentType<?>, Object> copy = new LinkedHashMap<>(values);
        // A null value just drops the entry; Minecraft's patches also record removals that
        // override an item's default component.
        if (value == null) copy.remove(type);
        else copy.put(type, value);
        return of(copy);
    }

    public Map<DataComponentType<?>, Object> values() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
