// Stand-in for Minecraft's RegistryAccess: the registries a world sees (static and loaded from data).
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<Identifier, Registry<?>> dataRegistries = new HashMap<>();

    /** The data registry for the key, created empty on first use. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> builtIn = BuiltInRegistries.REGISTRIES.get(key.identifier());
        if (builtIn != null) return (Registry<T>) builtIn;
        // For a registry it lacks, Minecraft's lookupOrThrow throws instead.
        return (Registry<T>) dataRegistries.computeIfAbsent(key.identifier(), id -> new Registry<>((ResourceKey) key));
    }

    public <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
        return new RegistryOps<>(ops);
    }
}
