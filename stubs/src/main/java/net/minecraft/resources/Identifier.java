// Stand-in for Minecraft's Identifier: a namespaced id such as "cloudy_health:bandage".
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import org.jspecify.annotations.Nullable;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(
            s -> {
                Identifier id = tryParse(s);
                return id == null ? DataResult.error(() -> "Bad identifier: " + s) : DataResult.success(id);
            }, Identifier::toString);

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]+") || !valid(path, "[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Bad identifier: " + namespace + ":" + path);
        }
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    public static Identifier parse(String id) {
        Identifier parsed = tryParse(id);
        if (parsed == null) throw new IllegalArgumentException("Bad identifier: " + id);
        return parsed;
    }

    public static @Nullable Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = colon < 0 ? id : id.substring(colon + 1);
        return valid(namespace, "[a-z0-9_.-]+") && valid(path, "[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    private static boolean valid(String part, String pattern) {
        return !part.isEmpty() && part.matches(pattern);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /**
     * Orders by the whole "namespace:path" text here; Minecraft's Identifier compares paths first
     * and namespaces only when the paths are equal.
     */
    @Override
    public int compareTo(Identifier other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
