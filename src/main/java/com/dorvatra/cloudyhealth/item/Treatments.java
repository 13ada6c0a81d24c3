package com.dorvatra.cloudyhealth.item;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.effect.BandagedEffect;
import com.dorvatra.cloudyhealth.effect.MedicatedEffect;
import com.dorvatra.cloudyhealth.registry.ModEffects;

import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * The effects medical items deliver once the use finishes.
 */
public class Treatments {

    public static Treatment heal(Supplier<Float> amount) {
        // The amount is read when applied, so config changes take effect at use time.
        return (level, holder) -> holder.heal(amount.get());
    }

    public static void fullHeal(ServerLevel level, LivingEntity holder) {
        holder.heal(holder.getMaxHealth());
    }

    public static Treatment effect(Holder<MobEffect> effect, IntSupplier duration, int amplifier) {
        return (level, holder) -> holder.addEffect(new MobEffectInstance(effect, duration.getAsInt(), amplifier));
    }

    public static void stopBleeding(ServerLevel level, LivingEntity holder) {
        holder.removeEffect(ModEffects.BLEEDING);
    }

    /**
     * Removes the listed effects.
     */
    @SafeVarargs
    public static Treatment cure(Holder<MobEffect> ... effects) {
        return (level, holder) -> {
            for (Holder<MobEffect> effect : effects) {
                holder.removeEffect(effect);
            }
        };
    }

    /**
     * Whether an antidote gets rid of {@code effect}: every harmful effect,
     * plus anything the admin added to the antidote-cured list.
     */
    public static boolean curedByAntidote(Holder<MobEffect> effect) {
        // Harmful effects are always cured; the config list can only add effects and never exclude
        // harmful ones.
        return effect.value().getCategory() == MobEffectCategory.HARMFUL
                || Config.lists(Config.ANTIDOTE_EXTRA_EFFECTS, effect);
    }

    /**
     * Removes every active effect an antidote cures.
     */
    public static void cureAfflictions(ServerLevel level, LivingEntity holder) {
        // Collect first so effects are not removed while the active effects are being iterated.
        List<Holder<MobEffect>> toCure = holder.getActiveEffects().stream()
                .map(MobEffectInstance::getEffect)
                .filter(Treatments::curedByAntidote)
                .toList();
        // Operates on the collected copy, so removal cannot disturb the iteration.
        toCure.forEach(holder::removeEffect);
    }

    /**
     * Stops bleeding if the patient is bleeding, otherwise applies the bandaged effect.
     */
    public static void bandage(ServerLevel level, LivingEntity holder) {
        // A bandage does one or the other: on a bleeding patient it only stops the bleeding and
        // adds no BANDAGED effect.
        if (holder.hasEffect(ModEffects.BLEEDING)) {
            holder.removeEffect(ModEffects.BLEEDING);
            return;
        }

        // Full duration at amplifier 0, no ambient flag and no particles, but shows its icon.
        holder.addEffect(new MobEffectInstance(ModEffects.BANDAGED, BandagedEffect.DURATION, 0, false, false, true));
    }

    public static void medicatedBandage(ServerLevel level, LivingEntity holder) {
        // Unlike bandage, this both stops bleeding and applies MEDICATED for its full duration.
        holder.removeEffect(ModEffects.BLEEDING);
        holder.addEffect(new MobEffectInstance(ModEffects.MEDICATED, MedicatedEffect.DURATION, 0, false, false, true));
    }

}
