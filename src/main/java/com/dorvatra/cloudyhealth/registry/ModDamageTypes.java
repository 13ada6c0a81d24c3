/*
 * Holds the key naming the bleeding damage type.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.CloudyHealth;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Custom damage type for bleeding.
 */
public class ModDamageTypes {
    /**
     * Creating the key registers nothing; the type is looked up by this id.
     */
    public static final ResourceKey<DamageType> BLEEDING =
        ResourceKey.create(Registries.DAMAGE_TYPE, CloudyHealth.id("bleeding"));
}
