// Stand-in for Minecraft's StreamCodec: writes a value to a buffer B and reads it back.
package net.minecraft.network.codec;

import com.mojang.serialization.Functions.*;

import java.util.List;
import java.util.function.*;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) { return decoder.apply(buf); }

            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
    }

    /** E.g. {@code codec.apply(ByteBufCodecs.list())}. */
    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }

    interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }

    /** Fields written in order, each taken from C by its getter; read back and passed to {@code make}. */
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> make) {
        return compose(List.of(c1), List.of(g1), a -> make.apply(at(a, 0)));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> make) {
        return compose(List.of(c1, c2), List.of(g1, g2), a -> make.apply(at(a, 0), at(a, 1)));
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            F3<T1, T2, T3, C> make) {
        return compose(List.of(c1, c2, c3), List.of(g1, g2, g3), a -> make.apply(at(a, 0), at(a, 1), at(a, 2)));
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, F4<T1, T2, T3, T4, C> make) {
        return compose(List.of(c1, c2, c3, c4), List.of(g1, g2, g3, g4),
                a -> make.apply(at(a, 0), at(a, 1), at(a, 2), at(a, 3)));
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            F5<T1, T2, T3, T4, T5, C> make) {
        return compose(List.of(c1, c2, c3, c4, c5), List.of(g1, g2, g3, g4, g5),
                a -> make.apply(at(a, 0), at(a, 1), at(a, 2), at(a, 3), at(a, 4)));
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1,
            Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3,
            Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5,
            Function<C, T5> g5, StreamCodec<? super B, T6> c6, Function<C, T6> g6,
            F6<T1, T2, T3, T4, T5, T6, C> make) {
        return compose(List.of(c1, c2, c3, c4, c5, c6), List.of(g1, g2, g3, g4, g5, g6),
                a -> make.apply(at(a, 0), at(a, 1), at(a, 2), at(a, 3), at(a, 4), at(a, 5)));
    }

    private static <B, C> StreamCodec<B, C> compose(List<StreamCodec<? super B, ?>> codecs,
                                                    List<Function<C, ?>> getters, Function<Object[], C> make) {
        return of((buf, value) -> {
            for (int k = 0; k < codecs.size(); k++) encodeOne(codecs.get(k), buf, getters.get(k).apply(value));
        }, buf -> {
            Object[] args = new Object[codecs.size()];
            for (int k = 0; k < args.length; k++) args[k] = codecs.get(k).decode(buf);
            return make.apply(args);
        });
    }

    @SuppressWarnings("unchecked")
    private static <B, T> void encodeOne(StreamCodec<? super B, T> codec, B buf, Object value) { codec.encode(buf, (T) value); }

    @SuppressWarnings("unchecked")
    private static <X> X at(Object[] args, int k) { return (X) args[k]; }
}
