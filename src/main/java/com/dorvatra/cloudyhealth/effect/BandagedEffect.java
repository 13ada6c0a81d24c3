/*
 * A beneficial effect that heals the entity by 1 + amplifier health whenever the tick count passed
 * to it is a multiple of INTERVAL.
 */
package com.dorvatra.cloudyhealth.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BandagedEffect extends MobEffect {
    public static final int INTERVAL = 200;
    public static final int DURATION = 1210;

    public BandagedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFFFF);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity livingEntity, int amplifier) {
        // Amplifier 0 heals 1 health and amplifier 2 heals 3; returning true keeps the effect
        // running.
        livingEntity.heal(1.0F + amplifier);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return tickCount % INTERVAL == 0;
    }
}
