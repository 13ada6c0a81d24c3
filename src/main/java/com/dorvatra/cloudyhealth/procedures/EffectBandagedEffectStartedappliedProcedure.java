package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.CloudyHealthMod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class EffectBandagedEffectStartedappliedProcedure {
	/**
	 * Schedules six heals through nested delays so each fires 200 ticks after the previous one,
	 * 1200 ticks in all.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// heals 1 health every 200 ticks, six times
		CloudyHealthMod.queueServerWork(200, () -> {
			if (entity instanceof LivingEntity _entity) {
				// Sets health to current plus one; the -1 branch is never taken inside this
				// instanceof check.
				_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
			}
			CloudyHealthMod.queueServerWork(200, () -> {
				if (entity instanceof LivingEntity _entity) {
					_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
				}
				CloudyHealthMod.queueServerWork(200, () -> {
					if (entity instanceof LivingEntity _entity) {
						_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
					}
					CloudyHealthMod.queueServerWork(200, () -> {
						if (entity instanceof LivingEntity _entity) {
							_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
						}
						CloudyHealthMod.queueServerWork(200, () -> {
							if (entity instanceof LivingEntity _entity) {
								_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 1));
							}
							CloudyHealthMod.queueServerWork(200, () -> {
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
