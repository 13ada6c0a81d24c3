/*
 * Opens a medic bag through a Client and clicks its screen the way a player would, finding slots
 * by the frames MedicBagScreen drew and reading results from the server player. openBag puts the
 * bag in hotbar slot 0 and the given stacks after it, ticks, right-clicks and ticks again. saved
 * reads the BAG_CONTENTS component on the server's main-hand stack as slot:count pairs, so the
 * checks see what the bag stores rather than what the menu shows.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dorvatra.cloudyhealth.client.MedicBagScreen;
import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.Client;

/** Job 10: the medic bag's menu and screen, used and clicked as a player does. */
class MedicBagTest {
    /** Menu slots: the bag 0-17, the inventory rows 18-44, the hotbar 45-53 (the bag itself at 45). */
    private static final int HOTBAR = 45;

    @TempDir
    Path dir;

    /** A client holding a medic bag in hotbar slot 0 and the stacks from slot 1 on, who has right-clicked with it. */
    private Client openBag(ItemStack... stacks) {
        Client client = new Client(dir);
        Inventory inventory = client.serverPlayer.getInventory();
        inventory.setItem(0, new ItemStack(ModItems.MEDIC_BAG.get()));
        // Stack i goes to inventory slot i + 1, which is menu slot HOTBAR + i + 1, since in the
        // menu the hotbar follows the inventory rows.
        for (int i = 0; i < stacks.length; i++) inventory.setItem(i + 1, stacks[i]);
        client.tick();
        client.use(InteractionHand.MAIN_HAND);
        client.tick();
        return client;
    }

    private static ItemStack stack(ItemLike item, int count) {
        return new ItemStack(item, count);
    }

    /** The centre of the menu slot's frame as the screen drew it (one frame per slot, in slot order). */
    private static double[] slot(Client client, int index) {
        // Frames are picked out by the screen's frame colour, and skip(index) relies on one frame
        // per slot drawn in slot order. A frame spans 18 px from x1, so x1 + 9 is its centre.
        GuiGraphicsExtractor.Fill frame = client.gui.draws.stream().filter(d -> d instanceof GuiGraphicsExtractor.Fill f
                && f.color() == 0xFF8B8B8B).map(GuiGraphicsExtractor.Fill.class::cast).skip(index).findFirst().orElseThrow();
        return new double[] {frame.x1() + 9, frame.y1() + 9};
    }

    private static void click(Client client, int index, int modifiers) {
        double[] at = slot(client, index);
        Ui.click(client, at[0], at[1], modifiers);
    }

    private static List<String> saved(Client client) {
        BagContents contents = client.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).get(ModComponents.BAG_CONTENTS);
        // A bag with no component reads as an empty list rather than null.
        return contents == null ? List.of() : contents.entries().stream().map(e -> e.slot() + ":" + e.stack().count()).toList();
    }

    @Test
    void shiftClickedSuppliesAreSavedInTheBag() {
        ItemStack bandages = stack(ModItems.BANDAGE.get(), 16), syringes = stack(ModItems.SYRINGE_EMPTY.get(), 64);
        // Five stacks of 16 bandages and two stacks of 64 empty syringes fill hotbar slots 1 to 7.
        Client client = openBag(bandages, bandages.copy(), bandages.copy(), bandages.copy(), bandages.copy(), syringes, syringes.copy());
        assertInstanceOf(MedicBagScreen.class, client.minecraft.gui.screen());
        // The 80 bandages land as 64 in bag slot 0 and 16 in slot 1, and the 128 syringes as 99
        // and 29, so one bag slot here takes 99 syringes but only 64 bandages.
        for (int i = 1; i <= 7; i++) click(client, HOTBAR + i, GLFW.GLFW_MOD_SHIFT);
        assertEquals(List.of("0:64", "1:16", "2:99", "3:29"), saved(client));
        // Shift-clicking bag slot 0 leaves 48 bandages in it, and the 16 moved out are found in
        // inventory slot 8, the last hotbar slot.
        click(client, 0, GLFW.GLFW_MOD_SHIFT);
        assertEquals(List.of("0:48", "1:16", "2:99", "3:29"), saved(client));
        assertEquals(16, client.serverPlayer.getInventory().getItem(8).getCount());

        // Closing with E must also clear the server's open menu. Reopening rebuilds the menu from
        // the saved component, so bag slots 0 to 3 show the same four counts.
        Ui.key(client, GLFW.GLFW_KEY_E);
        assertNull(client.minecraft.gui.screen());
        assertNull(client.serverPlayer.containerMenu);
        client.use(InteractionHand.MAIN_HAND);
        client.tick();
        MedicBagScreen screen = assertInstanceOf(MedicBagScreen.class, client.minecraft.gui.screen());
        assertEquals(List.of(48, 16, 99, 29), IntStream.range(0, 4).map(i -> screen.getMenu().getSlot(i).getItem().getCount()).boxed().toList());
    }

    @Test
    void nonMedicalItemsAreRefused() {
        // Ten string in hotbar slot 1: shift-clicking changes nothing, and picking them up and
        // clicking bag slot 0 leaves all ten on the cursor, so neither route stores them.
        Client client = openBag(stack(Items.STRING, 10));
        click(client, HOTBAR + 1, GLFW.GLFW_MOD_SHIFT);
        assertEquals(10, client.serverPlayer.getInventory().getItem(1).getCount());
        click(client, HOTBAR + 1, 0);
        click(client, 0, 0);
        assertEquals(10, client.serverPlayer.containerMenu.getCarried().getCount());
        assertEquals(List.of(), saved(client));
    }

    @Test
    void heldBagCannotBePickedUpNorSwappedByNumberKey() {
        Client client = openBag(stack(ModItems.BANDAGE.get(), 16));
        ItemStack bag = client.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
        // Clicking the bag's own hotbar slot leaves the cursor empty, so the held bag cannot be
        // picked up.
        click(client, HOTBAR, 0);
        assertSame(ItemStack.EMPTY, client.serverPlayer.containerMenu.getCarried());
        double[] bandages = slot(client, HOTBAR + 1);
        // A number-key swap acts on the slot under the mouse, so the pointer is moved over the
        // bandages and a frame drawn before 1 is pressed, which targets hotbar slot 0, the bag.
        client.mouseX = bandages[0];
        client.mouseY = bandages[1];
        client.frame();
        Ui.key(client, GLFW.GLFW_KEY_1);
        assertSame(bag, client.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND));
        assertEquals(16, client.serverPlayer.getInventory().getItem(1).getCount());
        assertInstanceOf(MedicBagScreen.class, client.minecraft.gui.screen());
    }

    @Test
    void menuClosesOnceTheBagLeavesTheHand() {
        Client client = openBag();
        // The clear command empties every player's inventory; one tick later the menu must be gone
        // on both server and client, with no screen left open.
        client.server.getCommands().performPrefixedCommand(client.server.createCommandSourceStack(), "clear @a");
        client.tick();
        assertNull(client.serverPlayer.containerMenu);
        assertNull(client.player.containerMenu);
        assertNull(client.minecraft.gui.screen());
    }
}
