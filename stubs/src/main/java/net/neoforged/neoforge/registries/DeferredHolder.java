// Stand-in for NeoForge's DeferredHolder: a registry entry that is filled in at registration.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    /** The registered holder; fails before registration has run. */
    @SuppressWarnings("unchecked")
    public Holder.Reference<R> getDelegate() {
        // The entry is looked up in the registry on every call, where NeoForge's holder binds once
        // and keeps the result; before registration this throws IllegalStateException.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRIES.get(key.registry());
        return registry.get(key).orElseThrow(() -> new IllegalStateException("Not registered yet: " + key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) getDelegate().value();
    }

    @Override
    public R value() {
        return get();
    }

    public Identifier getId() {
        return key.identifier();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return getDelegate().is(tag);
    }

    @Override
    public boolean is(Holder<R> other) {
        return other.unwrapKey().map(key::equals).orElse(other.value() == value());
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.identifier() + "}";
    }
}
