package com.dorvatra.cloudyhealth.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * The effect of applying a medical item. Runs on the server.
 */
@FunctionalInterface
public interface Treatment {
    /**
     * The holder is the entity receiving the effect, which may differ from the one using the item.
     */
    void apply(ServerLevel level, LivingEntity holder);

    /**
     * Runs this treatment, then the other one.
     */
    default Treatment and(Treatment other) {
        // Order matters when one treatment removes an effect that the other adds.
        return (level, holder) -> {
            apply(level, holder);
            other.apply(level, holder);
        };
    }
}
