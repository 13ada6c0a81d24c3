// Stand-in for Minecraft's RegistryOps: passes every op to the wrapped ops (codecs find items in the static registry).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    /**
     * Built here from the wrapped ops alone, with no registry lookup; Minecraft makes RegistryOps
     * through create from ops and a registry provider.
     */
    public RegistryOps(DynamicOps<T> delegate) { this.delegate = delegate; }

    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    public T createString(String value) { return delegate.createString(value); }

    public T createList(Stream<T> values) { return delegate.createList(values); }

    public T createMap(Map<String, T> map) { return delegate.createMap(map); }

    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    public DataResult<List<T>> getList(T input) { return delegate.getList(input); }

    public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }
}
