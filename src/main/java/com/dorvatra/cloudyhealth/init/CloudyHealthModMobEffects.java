/*
 * Registers the bandaged and bleeding mob effects in a DeferredRegister for the "cloudy_health"
 * namespace. The procedures look both effects up through these RegistryObjects, so the effect
 * instances exist only after registration, and get() fails before that.
 */
package com.dorvatra.cloudyhealth.init;

import com.dorvatra.cloudyhealth.potion.EffectBandagedMobEffect;
import com.dorvatra.cloudyhealth.potion.EffectBleedingMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CloudyHealthModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "cloudy_health");
	public static final RegistryObject<MobEffect> EFFECT_BANDAGED = REGISTRY.register("effect_bandaged", () -> new EffectBandagedMobEffect());
	public static final RegistryObject<MobEffect> EFFECT_BLEEDING = REGISTRY.register("effect_bleeding", () -> new EffectBleedingMobEffect());
}
