// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's slots at their positions and sends slot clicks to the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final int LABEL = 0xFF404040;

    protected final T menu;
    protected final Inventory playerInventory;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected @Nullable Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Background and widgets, then the labels, each slot's item, and the carried stack or the hovered slot's tooltip. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.text(font, title, leftPos + titleLabelX, topPos + titleLabelY, LABEL, false);
        graphics.text(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, LABEL, false);
        hoveredSlot = findSlot(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
            graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            graphics.item(carried, mouseX - 8, mouseY - 8);
            graphics.itemDecorations(font, carried, mouseX - 8, mouseY - 8);
        } else if (hoveredSlot != null && hoveredSlot.hasItem()) {
            graphics.setTooltipForNextFrame(font, hoveredSlot.getItem(), mouseX, mouseY);
        }
    }

    /** The slot whose 16 x 16 item area is under the point. */
    protected @Nullable Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    /** Left or right click on a slot: PICKUP, or QUICK_MOVE with shift held. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button, int modifiers) {
        if (super.mouseClicked(mouseX, mouseY, button, modifiers)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        // Unlike Minecraft's, a click outside the window does not drop the carried stack (slot
        // -999), and middle clicks, drags and double clicks do nothing.
        if (slot == null || button > 1) return false;
        boolean shift = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        slotClicked(slot, slot.index, button, shift ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
        return true;
    }

    /** Number keys 1-9 (and F for the off hand) swap the hovered slot; the inventory key closes. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        if (minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        // The keys 1-9 and F are fixed here; Minecraft's uses the hotbar and swap-hands key
        // mappings, so rebinding them changes which keys swap.
        if (hoveredSlot != null && event.key() >= GLFW.GLFW_KEY_1 && event.key() <= GLFW.GLFW_KEY_9) {
            slotClicked(hoveredSlot, hoveredSlot.index, event.key() - GLFW.GLFW_KEY_1, ContainerInput.SWAP);
            return true;
        }
        if (hoveredSlot != null && event.key() == GLFW.GLFW_KEY_F) {
            slotClicked(hoveredSlot, hoveredSlot.index, Inventory.SLOT_OFFHAND, ContainerInput.SWAP);
            return true;
        }
        return false;
    }

    /** Played on the client's menu at once and sent to the server's menu of the same id, as the click packet is. */
    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        LocalPlayer player = minecraft.player;
        menu.clicked(slotId, button, input, player);
        int containerId = menu.containerId;
        player.connection.send(player.getUUID(), server -> {
            if (server.containerMenu != null && server.containerMenu.containerId == containerId) {
                server.containerMenu.clicked(slotId, button, input, server);
            }
        });
    }

    /** Closing the screen closes the menu on both sides. */
    @Override
    public void onClose() {
        if (minecraft.player != null) minecraft.player.closeContainer();
        super.onClose();
    }

    @Override
    public void removed() {
        if (minecraft.player != null) menu.removed(minecraft.player);
    }
}
