/*
 * Lowers an entity's m_21223_ value in delayed steps, each a queueServerWork callback that checks
 * for the bleeding effect, writes the lowered value through m_21153_ and queues the next. It is
 * started from EffectBleedingMobEffect.m_6385_, and each call builds its own chain, so chains from
 * separate calls each subtract.
 */
package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.CloudyHealthMod;
import com.dorvatra.cloudyhealth.init.CloudyHealthModMobEffects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class EffectBleedingAppliedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// removes 1 health every 200 ticks, up to five times, while still bleeding
		if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
			CloudyHealthMod.queueServerWork(200, () -> {
				// Unlike the bandaged chain, these steps check only m_21023_ and not m_6084_. The
				// names livingEntity2 to livingEntity6 differ because each pattern variable stays
				// in scope inside the nested lambdas.
				if (entity instanceof LivingEntity livingEntity2 && livingEntity2.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
					if (entity instanceof LivingEntity _entity) {
						// Example: starting at 20.0 with bleeding kept the whole time, the five
						// steps write 19, 18, 17, 16 and 15, the last one 1000 after the call.
						_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - 1));
					}
					CloudyHealthMod.queueServerWork(200, () -> {
						if (entity instanceof LivingEntity livingEntity3 && livingEntity3.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
							if (entity instanceof LivingEntity _entity) {
								_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - 1));
							}
							CloudyHealthMod.queueServerWork(200, () -> {
								if (entity instanceof LivingEntity livingEntity4 && livingEntity4.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
									if (entity instanceof LivingEntity _entity) {
										_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - 1));
									}
									CloudyHealthMod.queueServerWork(200, () -> {
										if (entity instanceof LivingEntity livingEntity5 && livingEntity5.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
											if (entity instanceof LivingEntity _entity) {
												_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - 1));
											}
											CloudyHealthMod.queueServerWork(200, () -> {
												// This is the fifth and last step; nothing is queued
												// after it, so one call removes at most 5.
												if (entity instanceof LivingEntity livingEntity6 && livingEntity6.m_21023_(CloudyHealthModMobEffects.EFFECT_BLEEDING.get())) {
													if (entity instanceof LivingEntity _entity) {
														_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - 1));
													}
												}
											});
										}
									});
								}
							});
						}
					});
				}
			});
		}
	}
}
