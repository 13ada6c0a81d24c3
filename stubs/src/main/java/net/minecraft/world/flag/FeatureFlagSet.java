// Stand-in for Minecraft's FeatureFlagSet: the names of the enabled feature flags.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    /**
     * Flags are bare names here, not Minecraft's registered flags.
     */
    private final Set<String> flags;

    private FeatureFlagSet(Set<String> flags) {
        this.flags = flags;
    }

    public static FeatureFlagSet of(String... flags) {
        return new FeatureFlagSet(Set.of(flags));
    }

    public boolean contains(String flag) {
        return flags.contains(flag);
    }

    @Override
    public String toString() {
        return flags.toString();
    }
}
