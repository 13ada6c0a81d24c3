// Stand-in for Mojang's DataFixerUpper MapCodec: reads and writes a value as entries of a string-keyed map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Subclass (anonymously) with {@link #decode} and {@link #encode}, or derive one from {@link Codec#fieldOf}. */
public abstract class MapCodec<A> {
    /** Reads A from the entries of a map. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Puts A's entries into {@code into} and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A value, Map<String, T> into);

    /** No entries; always decodes to {@code value}. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return DataResult.success(value); }

            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A v, Map<String, T> into) { return DataResult.success(into); }
        };
    }

    /** This codec as a field of O for {@link RecordCodecBuilder}. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    /** A codec for a whole map value holding these entries. */
    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return MapCodec.this.encode(ops, value, new LinkedHashMap<>()).map(ops::createMap);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T in) { return ops.getMap(in).flatMap(m -> decode(ops, m)); }
        };
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new MapCodec<>() {
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> in) { return MapCodec.this.decode(ops, in).map(to); }

            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, B value, Map<String, T> into) {
                return MapCodec.this.encode(ops, from.apply(value), into);
            }
        };
    }
}
