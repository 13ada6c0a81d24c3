// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and click handling.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final @Nullable MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Closing gives a carried stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /** PICKUP (button 0 all, 1 half), QUICK_MOVE (shift) and SWAP (button = hotbar 0-8 or 40 offhand). */
    public void clicked(int slotId, int button, ContainerInput type, Player player) {
        // Any id outside the slot list is ignored, unlike Minecraft, where the outside-click id
        // -999 drops the carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        switch (type) {
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                    moved = quickMoveStack(player, slotId);
                }
            }
            case SWAP -> {
                ItemStack hotbar = player.getInventory().getItem(button);
                ItemStack inSlot = slot.getItem();
                if (!slot.mayPickup(player) || !hotbar.isEmpty() && !slot.mayPlace(hotbar)) return;
                // A hotbar stack bigger than the slot allows cancels the swap, whereas Minecraft
                // moves as much as fits and keeps the rest.
                if (hotbar.getCount() > slot.getMaxStackSize(hotbar)) return;
                player.getInventory().setItem(button, inSlot);
                slot.set(hotbar);
            }
            case PICKUP -> pickup(slot, button, player);
            // CLONE, THROW, QUICK_CRAFT and PICKUP_ALL do nothing here, while Minecraft handles
            // each of them.
            default -> {
            }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (inSlot.isEmpty()) return;
            int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
            slot.tryRemove(amount, Integer.MAX_VALUE, player).ifPresent(this::setCarried);
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                if (button == 0) {
                    slot.safeInsert(carried);
                } else {
                    carried.grow(slot.safeInsert(carried.split(1)).getCount());
                }
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack swap = inSlot;
                slot.set(carried);
                carried = swap;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Tops up matching stacks, then fills empty slots, in [start, end); true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack present = slot.getItem();
                if (!slot.mayPlace(stack)) continue;
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack) && present.getCount() < limit) {
                    int amount = Math.min(stack.getCount(), limit - present.getCount());
                    present.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && present.isEmpty()) {
                    slot.set(stack.split(Math.min(stack.getCount(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
