/*
 * Consumes one stimpak syringe from a player, gives back one empty syringe through
 * ItemHandlerHelper, and raises the entity's m_21223_ value by 8.
 */
package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.init.CloudyHealthModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

public class SyringeStimpakUsedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player retval) {
			{
				ItemStack _stktoremove = new ItemStack(CloudyHealthModItems.SYRINGE_STIMPAK.get());
				// The three steps run in this fixed order; a non-player LivingEntity skips the
				// first two and still gets the +8.
				retval.m_150109_().m_36022_(p -> _stktoremove.m_41720_() == p.m_41720_(), (int) (1), retval.f_36095_.m_39730_());
			}
		}
		if (entity instanceof Player _player) {
			ItemStack _setstack = new ItemStack(CloudyHealthModItems.SYRINGE_EMPTY.get()).m_41777_();
			_setstack.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
		}
		if (entity instanceof LivingEntity _entity) {
			// Example: 5.0 becomes 13.0.
			_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 8));
		}
	}
}
