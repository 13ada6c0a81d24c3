/*
 * Defines the bleeding effect as a HARMFUL MobEffect with no curative items. Each m_6385_ call is
 * passed to EffectBleedingAppliedProcedure together with the entity's m_9236_ level.
 */
package com.dorvatra.cloudyhealth.potion;

import com.dorvatra.cloudyhealth.procedures.EffectBleedingAppliedProcedure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;

public class EffectBleedingMobEffect extends MobEffect {
	public EffectBleedingMobEffect() {
		super(MobEffectCategory.HARMFUL, -9632764);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// Returns true whatever the duration and amplifier are.
		return true;
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		// The empty list replaces Forge's default, so no curative item such as milk clears this
		// effect; in the shown code, the bandage procedure is what removes it.
		ArrayList<ItemStack> cures = new ArrayList<ItemStack>();
		return cures;
	}

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		super.m_6385_(entity, attributeMap, amplifier);
		EffectBleedingAppliedProcedure.execute(entity.m_9236_(), entity);
	}
}
