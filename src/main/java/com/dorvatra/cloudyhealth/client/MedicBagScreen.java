package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.menu.MedicBagMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The medic bag's screen: the bag rows above the player inventory, on a plain panel with one
 * frame per slot.
 */
public class MedicBagScreen extends AbstractContainerScreen<MedicBagMenu> {
    /**
     * Both colours carry a full alpha byte, so the fills cover whatever the container screen drew
     * under them.
     */
    private static final int PANEL = 0xFFC6C6C6;
    private static final int SLOT_FRAME = 0xFF8B8B8B;

    /**
     * Sized like a chest of the same number of rows, since the menu lays its slots out the same
     * way: bag rows from y 18, the inventory 13 px below them.
     */
    public MedicBagScreen(MedicBagMenu menu, Inventory inventory, Component title) {
        // With 2 rows the panel is 150 px tall and the inventory label sits at y 56.
        super(menu, inventory, title);
        // 114 covers the title bar, the gap, the three inventory rows, the hotbar and the margin.
        imageHeight = 114 + menu.rows() * 18;
        // The label sits in the gap above the inventory, so it moves with the height.
        inventoryLabelY = imageHeight - 94;
    }

    /** Draws the panel and the slot frames; the items are drawn over them by the container screen. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // The panel is filled before the frames so the frames land on top of it.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, PANEL);
        // Frames follow the menu's own slot positions, so they stay right if its layout changes.
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            // A 16 px item cell with a 1 px border on every side. For a slot at x 8 the frame runs
            // from 7 to 25, 18 px wide.
            graphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_FRAME);
        }
    }
}
