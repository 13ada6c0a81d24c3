package com.dorvatra.cloudyhealth.item;

import com.dorvatra.cloudyhealth.client.book.GuideScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The Field Medicine handbook: using it opens the guide screen.
 */
public class HandbookItem extends Item {
    public HandbookItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Returns SUCCESS on both sides even though only the client opens anything; the stack is never
     * changed here.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The screen exists only on the client; the server just reports success so the hand swings
        // on both sides.
        if (level.isClientSide()) {
            GuideScreen.open();
        }
        return InteractionResult.SUCCESS;
    }
}
