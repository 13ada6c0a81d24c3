/*
 * Raises a bandaged entity's m_21223_ value in delayed steps by chaining queueServerWork
 * callbacks. Each callback re-checks the entity, writes one more through m_21153_, then queues the
 * next callback. Each call to execute starts its own independent chain, so two calls on the same
 * entity add 2 per step while both chains last.
 */
package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.CloudyHealthMod;
import com.dorvatra.cloudyhealth.init.CloudyHealthModMobEffects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class EffectBandagedEffectStartedappliedProcedure {
	/**
	 * Schedules six heals through nested delays so each fires 200 ticks after the previous one,
	 * 1200 ticks in all. Each step first checks that the entity is alive and still bandaged, so
	 * clearing the effect or dying ends the chain.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// heals 1 health every 200 ticks, six times, while alive and still bandaged
		CloudyHealthMod.queueServerWork(200, () -> {
			// The pattern name here stays in scope for the rest of this lambda, including the
			// nested ones, which is why later steps use livingEntity2 through livingEntity6
			// instead of reusing it.
			if (!(entity instanceof LivingEntity livingEntity && livingEntity.m_6084_() && livingEntity.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
				return;
			if (entity instanceof LivingEntity _entity) {
				// Example: if m_21223_ returns 17.0, m_21153_ receives 18.0; the current value is
				// read when the step runs, not when it was queued.
				_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
			}
			// Each step is queued from inside the previous one, so step n runs n × 200 after
			// execute; the sixth runs at 1200, which is under the 1220 duration the bandage
			// procedure gives the effect.
			CloudyHealthMod.queueServerWork(200, () -> {
				if (!(entity instanceof LivingEntity livingEntity2 && livingEntity2.m_6084_() && livingEntity2.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
					return;
				if (entity instanceof LivingEntity _entity) {
					_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
				}
				CloudyHealthMod.queueServerWork(200, () -> {
					if (!(entity instanceof LivingEntity livingEntity3 && livingEntity3.m_6084_() && livingEntity3.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
						return;
					if (entity instanceof LivingEntity _entity) {
						_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
					}
					CloudyHealthMod.queueServerWork(200, () -> {
						if (!(entity instanceof LivingEntity livingEntity4 && livingEntity4.m_6084_() && livingEntity4.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
							return;
						if (entity instanceof LivingEntity _entity) {
							_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
						}
						CloudyHealthMod.queueServerWork(200, () -> {
							if (!(entity instanceof LivingEntity livingEntity5 && livingEntity5.m_6084_() && livingEntity5.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
								return;
							if (entity instanceof LivingEntity _entity) {
								_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
							}
							// This is the last step: it adds 1 and queues nothing further, so one
							// call adds at most 6 in total.
							CloudyHealthMod.queueServerWork(200, () -> {
								if (!(entity instanceof LivingEntity livingEntity6 && livingEntity6.m_6084_() && livingEntity6.m_21023_(CloudyHealthModMobEffects.EFFECT_BANDAGED.get())))
									return;
								if (entity instanceof LivingEntity _entity) {
									_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
								}
							});
						});
					});
				});
			});
		});
	}
}
