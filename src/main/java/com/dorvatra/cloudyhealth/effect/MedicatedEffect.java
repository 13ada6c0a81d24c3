/*
 * A beneficial effect that heals 1 + amplifier health each time the tick count passed in is a
 * multiple of 25, a faster version of the bandaged healing pattern.
 */
package com.dorvatra.cloudyhealth.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class MedicatedEffect extends MobEffect {
    public static final int INTERVAL = 25;
    public static final int DURATION = 200;

    public MedicatedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6FBF4A);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity livingEntity, int amplifier) {
        livingEntity.heal(1.0F + amplifier);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Counts such as 200, 175 and 150 each give one heal; counts such as 199 or 30 give none.
        return tickCount % INTERVAL == 0;
    }
}
