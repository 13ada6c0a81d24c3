// Stand-in for Minecraft's DamageSources: builds sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public class DamageSources {
    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return source(key, null);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity attacker) {
        return new DamageSource(registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key), attacker);
    }

    /**
     * Builds a new source on every call, whereas Minecraft builds the generic source once in the
     * constructor and returns that.
     */
    public DamageSource generic() {
        return source(DamageTypes.GENERIC);
    }
}
