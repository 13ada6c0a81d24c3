/*
 * When a player holding a medical item right-clicks a living entity that canTreat accepts,
 * treatment starts and the interaction is cancelled so nothing else acts on it.
 */
package com.dorvatra.cloudyhealth.event;

import com.dorvatra.cloudyhealth.item.MedicalItem;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class TreatOthersEvents {
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (!(event.getItemStack().getItem() instanceof MedicalItem item)) return;

        if (!(event.getTarget() instanceof LivingEntity target)) return;
        // While sneaking, the normal entity interaction goes ahead instead.
        if (player.isSecondaryUseActive()) return;
        if (!MedicalItem.canTreat(player, target)) return;

        item.startTreating(player, target, event.getHand());
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }
}
