/*
 * Starts bleeding on an entity after it takes health damage from a source tagged to cause
 * bleeding. The damage picks a tier from three configured thresholds, and a random roll against
 * the configured chance decides whether bleeding starts. The effect is then added with the tier as
 * its amplifier and the per-tier duration from the bleeding effect.
 */
package com.dorvatra.cloudyhealth.event;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.effect.BleedingEffect;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModTags;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class BleedingEvents {
    /** The tier a hit lands at, or -1 if it is too light to bleed. */
    public static int tierFor(float healthDamage) {
        // Checked from the highest threshold down, so a hit that reaches several thresholds takes
        // the highest tier.
        if (healthDamage >= Config.amount(Config.SEVERE_BLEED_DAMAGE)) return 2;
        if (healthDamage >= Config.amount(Config.MODERATE_BLEED_DAMAGE)) return 1;
        if (healthDamage >= Config.amount(Config.LIGHT_BLEED_DAMAGE)) return 0;
        return -1;
    }

    public static void onLivingDamaged(LivingDamageEvent.Post event) {
        LivingEntity living = event.getEntity();
        if (living.level().isClientSide()) return;
        if (!Config.get(Config.BLEEDING_ENABLED)) return;
        if (!(living instanceof Player) && !Config.get(Config.MOBS_CAN_BLEED)) return;
        if (!event.getSource().is(ModTags.CAUSES_BLEEDING)) return;

        int tier = tierFor(event.getHealthDamage());
        if (tier < 0) return;

        // roll against the configured bleed chance
        if (living.getRandom().nextDouble() >= Config.get(Config.BLEED_CHANCE)) return;

        living.addEffect(new MobEffectInstance(ModEffects.BLEEDING, BleedingEffect.duration(tier), tier, false, true));
    }
}
