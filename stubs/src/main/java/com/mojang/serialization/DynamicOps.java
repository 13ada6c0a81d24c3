// Stand-in for Mojang's DataFixerUpper DynamicOps: the primitives a codec needs to build and read one data format.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Builds and reads values of a format T (NBT tags, JSON elements); maps keep their entry order. */
public interface DynamicOps<T> {
    /** Keeps the number's type where the format has one (Integer, Float, ...). */
    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
