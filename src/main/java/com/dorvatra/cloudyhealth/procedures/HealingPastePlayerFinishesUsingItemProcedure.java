/*
 * Consumes one healing paste from a player, gives back one item of Items.f_42399_, and raises the
 * entity's m_21223_ value by 2.
 */
package com.dorvatra.cloudyhealth.procedures;

import com.dorvatra.cloudyhealth.init.CloudyHealthModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemHandlerHelper;

public class HealingPastePlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player retval) {
			{
				ItemStack _stktoremove = new ItemStack(CloudyHealthModItems.HEALING_PASTE.get());
				retval.m_150109_().m_36022_(p -> _stktoremove.m_41720_() == p.m_41720_(), (int) (1), retval.f_36095_.m_39730_());
			}
		}
		if (entity instanceof Player _player) {
			// giveItemToPlayer inserts the stack into the inventory and drops in the world
			// whatever does not fit, so the returned item is not lost when the inventory is full.
			ItemStack _setstack = new ItemStack(Items.f_42399_).m_41777_();
			_setstack.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
		}
		if (entity instanceof LivingEntity _entity) {
			// Example: 13.0 becomes 15.0.
			_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + 2));
		}
	}
}
