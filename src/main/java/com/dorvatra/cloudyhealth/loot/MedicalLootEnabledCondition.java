/*
 * Gates loot entries on the medical-loot config flag. The condition has no fields of its own, so
 * one shared instance serves every use.
 */
package com.dorvatra.cloudyhealth.loot;

import com.dorvatra.cloudyhealth.Config;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Loot condition that passes only while the medicalLoot config option is enabled.
 */
public class MedicalLootEnabledCondition implements LootItemCondition {
    public static final MedicalLootEnabledCondition INSTANCE = new MedicalLootEnabledCondition();
    /**
     * A unit codec reads and writes no data and always decodes to INSTANCE.
     */
    public static final MapCodec<MedicalLootEnabledCondition> CODEC = MapCodec.unit(INSTANCE);

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }

    @Override
    public boolean test(LootContext context) {
        return Config.get(Config.MEDICAL_LOOT);
    }
}
