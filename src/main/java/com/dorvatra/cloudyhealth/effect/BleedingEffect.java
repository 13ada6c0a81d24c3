package com.dorvatra.cloudyhealth.effect;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.registry.ModDamageTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedingEffect extends MobEffect {
    /** Ticks between bleed hits at tier 0; halves with each tier (200/100/50). */
    public static final int BASE_INTERVAL = 200;
    /** Highest tier: light, moderate, severe. */
    public static final int MAX_TIER = 2;

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x6D0404);
    }

    /** How long bleeding lasts at a tier, per the config. */
    public static int duration(int tier) {
        // Out-of-range tiers clamp, so a negative tier reads as light and anything above 2 as
        // severe.
        return switch (Math.clamp(tier, 0, MAX_TIER)) {
            case 0 -> Config.ticks(Config.LIGHT_BLEED_DURATION);
            case 1 -> Config.ticks(Config.MODERATE_BLEED_DURATION);
            default -> Config.ticks(Config.SEVERE_BLEED_DURATION);
        };
    }

    /** Deals the flat bleed hit. The amplifier never scales per-hit damage — a heavier bleed is more
     *  frequent, not stronger. */
    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Damage goes through the mod's bleeding damage type, so resistances and death messages
        // tied to that type apply.
        entity.hurtServer(level, level.damageSources().source(ModDamageTypes.BLEEDING), 1.0F);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Shifting by the clamped tier gives 200, 100 or 50 ticks; any amplifier above 2 still
        // bleeds every 50 ticks.
        int interval = BASE_INTERVAL >> Math.clamp(amplifier, 0, MAX_TIER);
        return tickCount % interval == 0;
    }
}
