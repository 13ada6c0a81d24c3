package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.item.BagContents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data components; this register must be attached to the mod event bus to take effect.
 */
public class ModComponents {
    /**
     * Entries land under the mod's id, which is the namespace the load test counts (one data
     * component).
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "cloudy_health");

    /**
     * A medic bag's contents: saved with the world and synced to clients, so the bag keeps its
     * supplies wherever the stack goes.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BagContents>> BAG_CONTENTS =
            COMPONENTS.registerComponentType("bag_contents", builder -> builder
                    .persistent(BagContents.CODEC)
                    .networkSynchronized(BagContents.STREAM_CODEC));
}
