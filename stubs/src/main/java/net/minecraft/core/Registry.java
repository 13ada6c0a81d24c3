// Stand-in for Minecraft's Registry: ids to values, with holders and tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registration is accepted at any time here; Minecraft's registries throw once they are frozen
     * after loading.
     */
    public Holder.Reference<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) {
        return get(entry.identifier());
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
        return get(entry).orElseThrow(() -> new IllegalStateException("Missing " + entry));
    }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        List<Holder<T>> contents = tags.get(tag);
        return contents == null ? Optional.empty() : Optional.of(new HolderSet.Named<>(tag, List.copyOf(contents)));
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        // Unknown ids give null here even for items, where Minecraft's defaulted item registry
        // gives its default entry.
        return holder == null ? null : holder.value();
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        // An unregistered value gives null here even for items, where Minecraft's defaulted
        // registry gives its default key.
        return holder == null ? null : holder.key().identifier();
    }

    public Holder.Reference<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        if (holder == null) throw new IllegalStateException("Unregistered value in " + key.identifier() + ": " + value);
        return holder;
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    /** Replaces a tag's contents and rebinds the holders' tag sets. */
    public void bindTag(TagKey<T> tag, List<Holder<T>> contents) {
        byId.values().forEach(holder -> holder.tags.remove(tag));
        tags.put(tag, new ArrayList<>(contents));
        contents.forEach(holder -> {
            if (holder instanceof Holder.Reference<T> reference) reference.tags.add(tag);
        });
    }

    /** Encodes an entry by its id. */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.comapFlatMap(id -> {
            Holder.Reference<T> holder = byId.get(id);
            return holder == null ? DataResult.error(() -> "Unknown " + key.identifier().getPath() + " " + id) : DataResult.success(holder.value());
        }, this::getKey);
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return byNameCodec().xmap(this::wrapAsHolder, Holder::value);
    }

    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
