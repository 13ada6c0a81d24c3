/*
 * Handles a finished bandage use. A player first loses one bandage; then the entity either has
 * bleeding removed or, if it is not bleeding, gets the bandaged effect.
 */
package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.init.CloudyHealthModItems;
import com.dorvatra.cloudyhealth.init.CloudyHealthModMobEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BandagePlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player retval) {
			ItemStack _stktoremove = new ItemStack(CloudyHealthModItems.BANDAGE.get());
			// The predicate compares m_41720_ results by reference, so it matches any bandage
			// stack whatever its other data; 1 is the count passed to m_36022_.
			retval.m_150109_().m_36022_(p -> _stktoremove.m_41720_() == p.m_41720_(), (int) (1), retval.f_36095_.m_39730_());
		}
		// a bandage stops bleeding; otherwise it applies the bandaged effect
		if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get());
		} else {
			// Only this branch checks m_5776_. A non-player LivingEntity also reaches this branch
			// and gets the effect with duration 1220, amplifier 0 and both flags false.
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(CloudyHealthModMobEffects.EFFECT_BANDAGED.get(), 1220, 0, false, false));
		}
	}
}
