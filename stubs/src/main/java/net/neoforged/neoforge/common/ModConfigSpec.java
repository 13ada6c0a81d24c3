// Stand-in for NeoForge's ModConfigSpec: only what the mod and the host call.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** A built list of config values; the host reads them from a file and marks the spec loaded. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** True once the host has read (or written) the config file. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Host hook: every value in define order. */
    public List<ConfigValue<?>> values() {
        return values;
    }

    /** Host hook: marks the spec loaded; unloading drops the read values, so get() gives defaults again. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (!loaded) values.forEach(v -> v.value = null);
    }

    /** Collects values under the pushed sections; a comment applies to the next define only. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), note(null), def));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) {
            E[] all = def.getDeclaringClass().getEnumConstants();
            String names = Arrays.stream(all).map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(path(name), note("Allowed values: " + names), def, all));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), note("Range: " + min + " ~ " + max), def, min, max));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), note("Range: " + min + " ~ " + max), def, min, max));
        }

        /** A list whose every element must pass the validator; newElement is only an editor template. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), note(null), List.copyOf(def),
                o -> o instanceof List<?> l && l.stream().allMatch(elementValidator) ? (List<T>) List.copyOf(l) : null));
        }

        /** Fails when a push has no matching pop. */
        public ModConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("Unclosed config section " + section);
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return List.copyOf(path);
        }

        private List<String> note(String extra) {
            List<String> lines = new ArrayList<>(comment);
            if (extra != null) lines.add(extra);
            comment = List.of();
            return List.copyOf(lines);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    /** One option: its path (sections, then key), comment lines, default and the value read from the file. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final List<String> comment;
        private final T def;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(List<String> path, List<String> comment, T def, Function<Object, T> read) {
            this.path = path;
            this.comment = comment;
            this.def = def;
            this.read = read;
        }

        /** The value read from the file, or the default while not loaded. */
        public T get() {
            return value != null ? value : def;
        }

        public T getDefault() {
            return def;
        }

        /** Sections then key, e.g. [general, treatRange]. */
        public List<String> getPath() {
            return path;
        }

        /** Comment lines to write above the value. */
        public List<String> comment() {
            return comment;
        }

        /** Host hook: takes a value read from the file (null when absent); false if the default replaced it. */
        public boolean set(Object raw) {
            T read = raw == null ? null : this.read.apply(raw);
            value = read != null ? read : def;
            return read != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, List<String> comment, boolean def) {
            super(path, comment, def, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, List<String> comment, int def, int min, int max) {
            super(path, comment, def, o -> (o instanceof Long || o instanceof Integer)
                && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max ? ((Number) o).intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, List<String> comment, double def, double min, double max) {
            super(path, comment, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                ? n.doubleValue() : null);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, List<String> comment, E def, E[] all) {
            super(path, comment, def, o -> Arrays.stream(all).filter(e -> e.name().equals(o)).findFirst().orElse(null));
        }
    }
}
