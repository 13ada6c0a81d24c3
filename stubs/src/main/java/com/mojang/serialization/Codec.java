// Stand-in for Mojang's DataFixerUpper Codec: only what the mod and the host call.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

/**
 * Turns an A into a value of any format T (see {@link DynamicOps}) and back. Make new codecs from these with
 * {@code xmap}, {@code comapFlatMap}, {@code listOf}, {@code dispatch}, {@link #unboundedMap}, {@code RecordCodecBuilder},
 * or with an anonymous class: {@code new Codec<X>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, X value)
 * {...} public <T> DataResult<X> parse(DynamicOps<T> ops, T input) {...} }}.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean v) { return DataResult.success(ops.createBoolean(v)); }

        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
    };
    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Float> FLOAT = numeric(Number::floatValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    };

    /** INT that fails to parse (and to encode) values outside min..max. */
    static Codec<Integer> intRange(int min, int max) { return INT.flatXmap(range(min, max), range(min, max)); }

    /** A map stored as a string-keyed map; each key goes through {@code keys} to and from a string. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> map) {
                DataResult<Map<String, T>> out = DataResult.success(new LinkedHashMap<>());
                for (Map.Entry<K, V> e : map.entrySet()) {
                    out = out.flatMap(m -> keys.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue)
                            .flatMap(k -> values.encodeStart(ops, e.getValue()).map(v -> put(m, k, v))));
                }
                return out.map(ops::createMap);
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(map -> {
                    DataResult<Map<K, V>> out = DataResult.success(new LinkedHashMap<>());
                    for (Map.Entry<String, T> e : map.entrySet()) {
                        out = out.flatMap(m -> keys.parse(ops, ops.createString(e.getKey()))
                                .flatMap(k -> values.parse(ops, e.getValue()).map(v -> put(m, k, v))));
                    }
                    return out.map(Collections::unmodifiableMap);
                });
            }
        };
    }

    /** The value stored under {@code name}; missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                return optional.decode(ops, in).flatMap(o -> o.map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "No key " + name)));
            }

            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A value, Map<String, T> into) {
                return optional.encode(ops, Optional.of(value), into);
            }
        };
    }

    /** The value under {@code name}, {@code fallback} when missing; a value equal to {@code fallback} is not written. */
    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(o -> o.orElse(fallback), v -> Objects.equals(v, fallback) ? Optional.empty() : Optional.of(v));
    }

    /** The value under {@code name}, empty when missing; a present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                return v == null ? DataResult.success(Optional.empty()) : self.parse(ops, v).map(Optional::of).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, Optional<A> value, Map<String, T> into) {
                return value.isEmpty() ? DataResult.success(into)
                        : self.encodeStart(ops, value.get()).map(v -> put(into, name, v)).mapError(e -> name + ": " + e);
            }
        };
    }

    /** A list; bad entries make an error whose partial value holds the good ones. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> list) {
                DataResult<List<T>> out = DataResult.success(new ArrayList<>());
                for (A a : list) out = out.flatMap(l -> self.encodeStart(ops, a).map(t -> { l.add(t); return l; }));
                return out.map(l -> ops.createList(l.stream()));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T in) {
                return ops.getList(in).flatMap(items -> {
                    List<A> good = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    for (T t : items) {
                        DataResult<A> r = self.parse(ops, t);
                        r.result().ifPresent(good::add);
                        r.error().ifPresent(errors::add);
                    }
                    return errors.isEmpty() ? DataResult.success(List.copyOf(good))
                            : DataResult.error(() -> String.join("; ", errors), List.copyOf(good));
                });
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    /** Parsing may fail (e.g. an unknown id), encoding may not. */
    default <B> Codec<B> comapFlatMap(Function<? super A, DataResult<B>> to, Function<? super B, ? extends A> from) {
        return flatXmap(to, b -> DataResult.success(from.apply(b)));
    }

    default <B> Codec<B> flatXmap(Function<? super A, DataResult<B>> to, Function<? super B, DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B v) { return from.apply(v).flatMap(a -> self.encodeStart(ops, a)); }

            public <T> DataResult<B> parse(DynamicOps<T> ops, T in) { return self.parse(ops, in).flatMap(to); }
        };
    }

    /**
     * A map whose {@code typeKey} entry (written with this codec) picks the map codec for the other entries,
     * e.g. {@code {"condition": "mod:id", ...fields}}.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E value) {
                A kind = type.apply(value);
                MapCodec<E> fields = (MapCodec<E>) codec.apply(kind);
                return self.encodeStart(ops, kind).flatMap(k -> fields.encode(ops, value, put(new LinkedHashMap<>(), typeKey, k)))
                        .map(ops::createMap);
            }

            public <T> DataResult<E> parse(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(map -> {
                    T k = map.get(typeKey);
                    if (k == null) return DataResult.error(() -> "No key " + typeKey + " in " + in);
                    Map<String, T> rest = new LinkedHashMap<>(map);
                    rest.remove(typeKey);
                    return self.parse(ops, k).flatMap(kind -> codec.apply(kind).decode(ops, rest).map(e -> e));
                });
            }
        };
    }

    private static <N extends Number> Codec<N> numeric(Function<Number, N> cast) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N v) { return DataResult.success(ops.createNumeric(v)); }

            public <T> DataResult<N> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(cast); }
        };
    }

    private static <N extends Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    private static <K, V> Map<K, V> put(Map<K, V> map, K key, V value) {
        map.put(key, value);
        return map;
    }
}
