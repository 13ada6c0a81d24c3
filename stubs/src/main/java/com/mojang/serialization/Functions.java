// Stand-in for DataFixerUpper's Function3..Function8: the constructor shapes record and stream codec builders take.
package com.mojang.serialization;

public final class Functions {
    private Functions() {}

    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    public interface F6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }

    public interface F7<A, B, C, D, E, F, G, R> { R apply(A a, B b, C c, D d, E e, F f, G g); }

    public interface F8<A, B, C, D, E, F, G, H, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h); }
}
