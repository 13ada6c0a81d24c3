// Stand-in for FML's EnumProxy: the constructor arguments of a constant added to an extensible enum, and that constant once made.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

import org.jspecify.annotations.Nullable;

import standin.EnumExtensions;

public class EnumProxy<E> {
    private final Class<E> enumClass;
    private final List<Object> arguments;
    private volatile @Nullable E value;

    public EnumProxy(Class<E> enumClass, Object... arguments) {
        this.enumClass = enumClass;
        this.arguments = List.of(arguments);
    }

    /** The constant made for this proxy; the loader makes the listed constants first if it has not yet. */
    public E getValue() {
        if (value == null) EnumExtensions.apply();
        if (value == null) throw new IllegalStateException("No META-INF/enumextensions.json entry uses this proxy for " + enumClass.getName());
        return value;
    }

    public Class<E> enumClass() {
        return enumClass;
    }

    /** The arguments the constant's constructor takes after its name. */
    public List<Object> arguments() {
        return arguments;
    }

    /** Set by the loader once the constant exists. */
    public void bind(E value) {
        if (!enumClass.isInstance(value)) throw new IllegalArgumentException(value + " is no " + enumClass.getName());
        this.value = value;
    }
}
