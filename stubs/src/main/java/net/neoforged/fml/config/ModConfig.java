// Stand-in for FML's ModConfig: only what the mod and the host call.
package net.neoforged.fml.config;

import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

/** A config a mod registered: its type, spec, owning mod and file name. */
public record ModConfig(Type type, ModConfigSpec spec, String modId, String fileName) {
    /** Uses the file name {@code <modId>-<type>.toml}, e.g. cloudy_health-server.toml. */
    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
