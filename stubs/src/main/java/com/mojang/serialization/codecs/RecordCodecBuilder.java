// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: a map codec built from 1 to 8 named fields of O.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Functions.*;
import com.mojang.serialization.MapCodec;

import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of O (how to get it from O and the map codec storing it), or a finished O.
 * Use: {@code RecordCodecBuilder.create(i -> i.group(c1.fieldOf("a").forGetter(O::a), ...).apply(i, O::new))}.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    private <T> DataResult<Map<String, T>> encodeInto(DynamicOps<T> ops, O value, Map<String, T> into) {
        return codec.encode(ops, getter.apply(value), into);
    }

    /** Decodes every field (all their errors are reported together), then makes O from the values. */
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return new RecordCodecBuilder<>(o -> o, new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> in) {
                Object[] args = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int k = 0; k < args.length; k++) {
                    DataResult<?> r = fields.get(k).codec.decode(ops, in);
                    if (r.isSuccess()) args[k] = r.getOrThrow();
                    else errors.add(r.error().orElseThrow());
                }
                return errors.isEmpty() ? DataResult.success(make.apply(args)) : DataResult.error(() -> String.join("; ", errors));
            }

            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O value, Map<String, T> into) {
                DataResult<Map<String, T>> out = DataResult.success(into);
                for (RecordCodecBuilder<O, ?> f : fields) out = out.flatMap(m -> f.encodeInto(ops, value, m));
                return out;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <X> X at(Object[] args, int k) { return (X) args[k]; }

    /** What {@code group} gives: {@code apply(i, constructor)} makes the finished O from the group's fields. */
    public interface Apply<O, F> { RecordCodecBuilder<O, O> apply(Instance<O> i, F make); }

    /** Handed to the builder function; {@code group} collects the fields. */
    public static final class Instance<O> {
        private Instance() {}

        public <A> Apply<O, Function<A, O>> group(RecordCodecBuilder<O, A> a) {
            return (i, f) -> build(List.of(a), x -> f.apply(at(x, 0)));
        }

        public <A, B> Apply<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return (i, f) -> build(List.of(a, b), x -> f.apply(at(x, 0), at(x, 1)));
        }

        public <A, B, C> Apply<O, F3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (i, f) -> build(List.of(a, b, c), x -> f.apply(at(x, 0), at(x, 1), at(x, 2)));
        }

        public <A, B, C, D> Apply<O, F4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return (i, f) -> build(List.of(a, b, c, d), x -> f.apply(at(x, 0), at(x, 1), at(x, 2), at(x, 3)));
        }

        public <A, B, C, D, E> Apply<O, F5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return (i, f) -> build(List.of(a, b, c, d, e), x -> f.apply(at(x, 0), at(x, 1), at(x, 2), at(x, 3), at(x, 4)));
        }

        public <A, B, C, D, E, F> Apply<O, F6<A, B, C, D, E, F, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
            return (i, m) -> build(List.of(a, b, c, d, e, f), x -> m.apply(at(x, 0), at(x, 1), at(x, 2), at(x, 3), at(x, 4), at(x, 5)));
        }

        public <A, B, C, D, E, F, G> Apply<O, F7<A, B, C, D, E, F, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g) {
            return (i, m) -> build(List.of(a, b, c, d, e, f, g),
                    x -> m.apply(at(x, 0), at(x, 1), at(x, 2), at(x, 3), at(x, 4), at(x, 5), at(x, 6)));
        }

        /**
         * Groups stop at eight fields in this stub, while Mojang's RecordCodecBuilder.Instance has
         * group overloads for up to sixteen.
         */
        public <A, B, C, D, E, F, G, H> Apply<O, F8<A, B, C, D, E, F, G, H, O>> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return (i, m) -> build(List.of(a, b, c, d, e, f, g, h),
                    x -> m.apply(at(x, 0), at(x, 1), at(x, 2), at(x, 3), at(x, 4), at(x, 5), at(x, 6), at(x, 7)));
        }
    }
}
