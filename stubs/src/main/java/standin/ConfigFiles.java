// Stand-in for FML's config file handling: writes and reads a ModConfigSpec as a TOML file.
package standin;

import static java.util.stream.Collectors.joining;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

/** Loads config specs from TOML files. */
public final class ConfigFiles {
    private ConfigFiles() {
    }

    /**
     * Writes the file with defaults and comments when missing; otherwise reads it, replacing missing, mistyped or
     * out-of-range values by their defaults (and then rewriting the file). Marks the spec loaded.
     */
    public static void load(ModConfigSpec spec, Path file) {
        try {
            boolean rewrite = true;
            if (Files.exists(file)) {
                TomlParseResult toml = Toml.parse(file);
                if (toml.hasErrors()) throw new IllegalStateException("Invalid config " + file + ": " + toml.errors());
                rewrite = false;
                for (ConfigValue<?> v : spec.values()) {
                    Object raw = toml.get(v.getPath());
                    rewrite |= !v.set(raw instanceof TomlArray a ? a.toList() : raw);
                }
            }
            spec.setLoaded(true);
            if (rewrite) write(spec, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Marks the spec unloaded again, so its values read as defaults. */
    public static void unload(ModConfigSpec spec) {
        spec.setLoaded(false);
    }

    private static void write(ModConfigSpec spec, Path file) throws IOException {
        Map<String, List<ConfigValue<?>>> sections = new LinkedHashMap<>();
        sections.put("", new ArrayList<>());
        for (ConfigValue<?> v : spec.values()) sections.computeIfAbsent(section(v), s -> new ArrayList<>()).add(v);
        StringBuilder out = new StringBuilder();
        sections.forEach((section, values) -> {
            if (!section.isEmpty()) out.append(out.isEmpty() ? "" : "\n").append('[').append(section).append("]\n");
            for (ConfigValue<?> v : values) {
                if (!v.comment().isEmpty() && v != values.getFirst()) out.append('\n');
                v.comment().stream().flatMap(String::lines).forEach(c -> out.append("# ").append(c).append('\n'));
                out.append(key(v.getPath().getLast())).append(" = ").append(toml(v.get())).append('\n');
            }
        });
        if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, out);
    }

    /** The dotted TOML table name of a value's section, "" at the top level. */
    private static String section(ConfigValue<?> v) {
        return v.getPath().subList(0, v.getPath().size() - 1).stream().map(ConfigFiles::key).collect(joining("."));
    }

    private static String key(String key) {
        return key.matches("[A-Za-z0-9_-]+") ? key : quote(key);
    }

    /** Booleans and numbers as Java prints them (doubles keep their point: 4.5, 1.0). */
    private static String toml(Object value) {
        return switch (value) {
            case String s -> quote(s);
            case Enum<?> e -> quote(e.name());
            case List<?> l -> l.stream().map(ConfigFiles::toml).collect(joining(", ", "[", "]"));
            default -> String.valueOf(value);
        };
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }
}
