package com.dorvatra.cloudyhealth.menu;

import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.item.MedicBagItem;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Medic bag UI: a 2-row bag grid (slots 0..17) followed by the player inventory (slots 18..53).
 * The bag contents are stored in the held bag's BagContents component.
 */
public class MedicBagMenu extends AbstractContainerMenu {
    /**
     * Container backing the bag grid; every change is written back to the bag component once loaded.
     */
    private final SimpleContainer bagSlots = new SimpleContainer(MedicBagItem.SLOTS) {
        @Override
        public int getMaxStackSize(ItemStack stack) {
            return MedicBagItem.limitFor(stack);
        }

        @Override
        public void setChanged() {
            super.setChanged();
            if (loaded) {
                save();
            }
        }
    };

    /** Saving is suppressed while the initial contents are being loaded. */
    private boolean loaded;

    private final Inventory inventory;
    private final InteractionHand hand;
    private final ItemStack bag;

    /** Client-side constructor; the held hand is sent as a boolean (true = main hand). */
    public MedicBagMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        this(id, inventory, buffer.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public MedicBagMenu(int id, Inventory inventory, InteractionHand hand) {
        super(ModMenus.MEDIC_BAG.get(), id);
        this.inventory = inventory;
        this.hand = hand;
        this.bag = inventory.player.getItemInHand(hand);

        // A bag with no component loads as empty, which leaves every grid slot at its default
        // empty stack.
        BagContents contents = bag.getOrDefault(ModComponents.BAG_CONTENTS, BagContents.EMPTY);
        for (BagContents.Entry entry : contents.entries()) {
            // Entries are placed by their stored slot index, so gaps in the saved grid stay where
            // they were.
            bagSlots.setItem(entry.slot(), contents.stackIn(entry));
        }
        // Set only after loading; otherwise each setItem above would trigger setChanged and
        // rewrite the component mid-load.
        loaded = true;

        // Bag grid: 9x2, slot ids 0..17
        for (int row = 0; row < MedicBagItem.ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new BagSlot(bagSlots, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        // Player inventory + hotbar, slot ids 18..53
        int invY = 18 + MedicBagItem.ROWS * 18 + 13;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 are the main rows; the hotbar is indices 0..8, added
                // next at a 58 pixel offset.
                addSlot(new LockableSlot(inventory, col + row * 9 + 9, 8 + col * 18, invY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new LockableSlot(inventory, col, 8 + col * 18, invY + 58));
        }
    }

    public int rows() {
        return MedicBagItem.ROWS;
    }

    /** Writes the slot grid back into the bag component (server side only). */
    private void save() {
        // The component is written only on the server; the client copy receives it through normal
        // item syncing.
        if (inventory.player.level().isClientSide()) {
            return;
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < bagSlots.getContainerSize(); i++) {
            stacks.add(bagSlots.getItem(i));
        }
        bag.set(ModComponents.BAG_CONTENTS, BagContents.of(stacks));
    }

    @Override
    public boolean stillValid(Player player) {
        // Compared by identity, so the menu closes once the exact held stack is moved, replaced or
        // used up.
        return player.getItemInHand(hand) == bag && !bag.isEmpty();
    }

    /**
     * Blocks number-key swaps that target the slot holding the open bag.
     */
    @Override
    public void clicked(int slotId, int button, ContainerInput type, Player player) {
        if (type == ContainerInput.SWAP) {
            // For a swap, button holds the hotbar index 0..8, or 40 for the offhand.
            int held = hand == InteractionHand.MAIN_HAND
                ? inventory.getSelectedSlot()
                : Inventory.SLOT_OFFHAND;
            if (button == held) {
                return; // never swap a held bag in or out via number key
            }
        }
        super.clicked(slotId, button, type, player);
    }

    /** Shift-click routing: player inventory -> bag (within bag limits), bag -> player inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        if (index < MedicBagItem.SLOTS) {
            // bag -> player inventory / hotbar
            ItemStack moved = stack.split(stack.getMaxStackSize());
            moveItemStackTo(moved, MedicBagItem.SLOTS, slots.size(), true);
            // Whatever could not be placed is added back; an unchanged count means nothing moved.
            stack.grow(moved.getCount());
            if (stack.getCount() == copy.getCount()) {
                return ItemStack.EMPTY;
            }
        } else if (!MedicBagItem.canHold(stack) || !moveIntoBag(stack)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Forces a save even when moveIntoBag only grew existing stacks in place, which does not
        // notify the container.
        bagSlots.setChanged();
        // Returning EMPTY stops the caller from looping quick-move on the same slot.
        return ItemStack.EMPTY;
    }

    /** Merges the stack into the bag (matching stacks first, then empty slots); returns true if anything moved. */
    private boolean moveIntoBag(ItemStack stack) {
        int start = stack.getCount();
        // Pass 0 tops up matching stacks, pass 1 fills empty slots, so partial stacks are merged
        // before new slots are used.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < MedicBagItem.SLOTS && !stack.isEmpty(); i++) {
                ItemStack slotStack = bagSlots.getItem(i);
                int limit = MedicBagItem.limitFor(stack);
                if (pass == 0
                    && !slotStack.isEmpty()
                    && ItemStack.isSameItemSameComponents(slotStack, stack)
                    && slotStack.getCount() < limit) {
                    // With limit 16, a slot holding 10 and an incoming 12 takes 6, leaving 6 for
                    // later slots.
                    int amount = Math.min(stack.getCount(), limit - slotStack.getCount());
                    slotStack.grow(amount);
                    stack.shrink(amount);
                } else if (pass == 1 && slotStack.isEmpty()) {
                    bagSlots.setItem(i, stack.split(Math.min(stack.getCount(), limit)));
                }
            }
        }
        return stack.getCount() != start;
    }

    /** Player inventory slot that is locked while it holds the open bag. */
    private class LockableSlot extends Slot {
        LockableSlot(Inventory container, int index, int x, int y) {
            super(container, index, x, y);
        }

        private boolean holdsBag() {
            // Identity check: only the very stack that opened the menu is locked, not equal
            // copies.
            return getItem() == bag;
        }

        @Override
        public boolean mayPickup(Player player) {
            return !holdsBag();
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return !holdsBag();
        }
    }

    /** Bag slot: accepts only bag-holdable items, with the bag's per-item stack limit. */
    private static class BagSlot extends Slot {
        BagSlot(SimpleContainer container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return MedicBagItem.canHold(stack);
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return MedicBagItem.limitFor(stack);
        }

        @Override
        public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
            // Bag slots can exceed the item's normal stack size; cap a single removal at that size.
            return super.tryRemove(Math.min(count, getItem().getMaxStackSize()), decrement, player);
        }
    }
}
