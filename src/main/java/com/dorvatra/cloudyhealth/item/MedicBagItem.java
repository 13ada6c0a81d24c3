package com.dorvatra.cloudyhealth.item;

import com.dorvatra.cloudyhealth.menu.MedicBagMenu;
import com.dorvatra.cloudyhealth.registry.ModTags;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A bag that stores medical supplies. Opens a container screen, and each slot holds up to four
 * times an item's normal stack size.
 */
public class MedicBagItem extends Item {
    public static final int ROWS = 2;
    /**
     * Two rows of nine slots, 18 in all; BagContents' saved slot index must fall in 0..17.
     */
    public static final int SLOTS = ROWS * 9;

    /**
     * Per-slot multiplier of an item's normal max stack size.
     */
    public static final int STACK_MULTIPLIER = 4;

    public MedicBagItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean canHold(ItemStack stack) {
        return stack.is(ModTags.MEDICAL);
    }

    /**
     * Max items of one type that fit in a bag slot, capped at 99.
     */
    public static int limitFor(ItemStack stack) {
        // Capped at 99, so a 64-stack item gets 99 rather than 256, while a 16-stack item gets 64
        // and an unstackable item gets 4.
        return Math.min(99, stack.getMaxStackSize() * STACK_MULTIPLIER);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server opens the menu; the client still gets SUCCESS so the hand swings.
        if (player instanceof ServerPlayer serverPlayer) {
            ItemStack bag = player.getItemInHand(hand);
            serverPlayer.openMenu(
                    new SimpleMenuProvider((id, inv, opener) -> new MedicBagMenu(id, inv, hand), bag.getHoverName()),
                    // Tells the client menu which hand holds the bag.
                    buf -> buf.writeBoolean(hand == InteractionHand.MAIN_HAND)
            );
        }
        return InteractionResult.SUCCESS;
    }
}
