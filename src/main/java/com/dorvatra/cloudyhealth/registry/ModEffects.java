/*
 * Registers the status effects: three with their own effect classes and three built from
 * SimpleEffect with a category and a tint colour. Of the SimpleEffect entries, only adrenaline
 * adds attribute modifiers. Its speed and attack-speed bonuses use ADD_MULTIPLIED_TOTAL, so they
 * scale the final value: a speed of 0.1 becomes 0.13. Its damage bonus is a flat ADD_VALUE.
 * Morphine and coagulated add no modifiers here.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.effect.BandagedEffect;
import com.dorvatra.cloudyhealth.effect.BleedingEffect;
import com.dorvatra.cloudyhealth.effect.MedicatedEffect;
import com.dorvatra.cloudyhealth.effect.SimpleEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    /**
     * Each supplier below runs only when this register fires during registration, so the holders
     * cannot be dereferenced before then.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "cloudy_health");

    /**
     * Registry paths are the ids saved with active effects. The first two carry an effect_ prefix
     * and medicated does not, so renaming either form orphans stored instances.
     */
    public static final DeferredHolder<MobEffect, BandagedEffect> BANDAGED =
        EFFECTS.register("effect_bandaged", BandagedEffect::new);

    public static final DeferredHolder<MobEffect, BleedingEffect> BLEEDING =
        EFFECTS.register("effect_bleeding", BleedingEffect::new);

    /**
     * MedicatedEffect::new serves as the supplier, so one instance is built at registration.
     */
    public static final DeferredHolder<MobEffect, MedicatedEffect> MEDICATED =
        EFFECTS.register("medicated", MedicatedEffect::new);

    /**
     * Adrenaline: +30% movement speed, +3 attack damage and +15% attack speed.
     */
    public static final DeferredHolder<MobEffect, MobEffect> ADRENALINE =
        EFFECTS.register("adrenaline", () ->
            new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xF2B233)
                .addAttributeModifier(
                    Attributes.MOVEMENT_SPEED,
                    CloudyHealth.id("effect.adrenaline.speed"),
                    0.30,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                )
                .addAttributeModifier(
                    Attributes.ATTACK_DAMAGE,
                    CloudyHealth.id("effect.adrenaline.damage"),
                    3.0,
                    AttributeModifier.Operation.ADD_VALUE
                )
                .addAttributeModifier(
                    Attributes.ATTACK_SPEED,
                    CloudyHealth.id("effect.adrenaline.attack_speed"),
                    0.15,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                )
        );

    /** Morphine marker effect. */
    public static final DeferredHolder<MobEffect, MobEffect> MORPHINE =
        EFFECTS.register("morphine", () ->
            new SimpleEffect(MobEffectCategory.BENEFICIAL, 0x3A7BD5)
        );

    /** Coagulated marker effect. */
    public static final DeferredHolder<MobEffect, MobEffect> COAGULATED =
        EFFECTS.register("coagulated", () ->
            new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xC9A27E)
        );
}
