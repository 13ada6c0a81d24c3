/*
 * Registers the loot condition type that loot tables name as cloudy_health:medical_loot_enabled,
 * backed by the codec of MedicalLootEnabledCondition.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.loot.MedicalLootEnabledCondition;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Loot-table conditions; tables opt in via {@code cloudy_health:medical_loot_enabled}. */
public class ModLoot {

    public static final DeferredRegister<MapCodec<? extends LootItemCondition>> CONDITIONS =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "cloudy_health");

    static {
        // The static block queues the entry as soon as the class loads.
        CONDITIONS.register("medical_loot_enabled", () -> MedicalLootEnabledCondition.CODEC);
    }
}
