/*
 * Defines the ten gallery screenshots as GalleryPreview.Shot entries, each with a name, a
 * server-side setup run on the player, an optional client-side action on Minecraft (null when
 * none), and a trailing count of 20 to 30. Every setup starts with stand, which empties the
 * inventory and chest slot, restores health, clears effects and teleports to one fixed spot, so
 * nothing from one shot leaks into the next. Client actions either open a screen or set the static
 * AnimationPreview fields that TreatmentProgress.of reads for the local player, freezing a
 * treatment pose.
 */
package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.client.book.GuideScreen;
import com.dorvatra.cloudyhealth.event.AutoInject;
import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/** The gallery shots, captured from a live client. */
public class GalleryShots {

    /**
     * Passed with FACING to GalleryPreview.teleport, both by stand and again by shot 10.
     */
    private static final int LAKE_X = 120, LAKE_Z = 60;  // where every shot is taken
    private static final float FACING = 135;             // yaw of the player in every shot

    /**
     * Appends shots 01 to 10 in order; names carry a two-digit prefix.
     */
    public static void add(List<GalleryPreview.Shot> shots) {
        // Screens over the running game: items tab, handbook, recipe page
        shots.add(new GalleryPreview.Shot("01-items", p -> stand(p, ModItems.MEDKIT.get()),
                mc -> openCreativeTab(mc), 20));
        shots.add(new GalleryPreview.Shot("02-handbook", p -> stand(p, ModItems.HANDBOOK.get()),
                mc -> GuideScreen.open(), 20));
        // The screen is installed with setScreen before show(3, 2) is called on that same
        // instance.
        shots.add(new GalleryPreview.Shot("03-recipe", p -> stand(p, ModItems.HANDBOOK.get()), mc -> {
            GuideScreen screen = new GuideScreen();
            mc.gui.setScreen(screen);
            screen.show(3, 2);
        }, 20));

        // First-person animations reuse the preview's poses, frozen at a fixed progress
        shots.add(animation("04-stimpak", ModItems.SYRINGE_STIMPAK.get(), 0.45f));
        shots.add(animation("05-bandage", ModItems.BANDAGE.get(), 0.50f));
        shots.add(animation("06-medkit", ModItems.MEDKIT.get(), 0.70f));

        // Bleeding effect at low health
        shots.add(new GalleryPreview.Shot("07-bleeding", p -> {
            stand(p, ModItems.BANDAGE.get());
            MinecraftServer server = p.level().getServer();
            // Health and the effect below are set after stand has already restored full health and
            // cleared effects.
            GalleryPreview.run(server, "gamemode survival @a");
            // Bleeding for 800 ticks at amplifier 2, not ambient, with particles hidden and the
            // icon shown.
            p.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 800, 2, false, false, true));
            // 7 health is 3.5 hearts, set last so it overrides the full health from stand.
            p.setHealth(7f);
        }, null, 20));

        shots.add(new GalleryPreview.Shot("08-medic-bag", p -> {
            // Null leaves the main hand empty until the filled bag is placed there below.
            stand(p, null);
            GalleryPreview.run(p.level().getServer(), "gamemode creative @a");
            // A filled bag put in hand and then actually used, so its own screen opens
            ItemStack bag = new ItemStack(ModItems.MEDIC_BAG.get());
            // Ten stacks of the mod's medical items, stored as the bag's BAG_CONTENTS component.
            bag.set(ModComponents.BAG_CONTENTS, BagContents.of(List.of(
                    new ItemStack(ModItems.SYRINGE_STIMPAK.get(), 4),
                    new ItemStack(ModItems.SYRINGE_SUPER_STIMPAK.get(), 2),
                    new ItemStack(ModItems.SYRINGE_ANTIDOTE.get(), 3),
                    new ItemStack(ModItems.SYRINGE_COAGULANT.get(), 4),
                    new ItemStack(ModItems.BANDAGE.get(), 64),
                    new ItemStack(ModItems.BANDAGE_MEDICATED.get(), 21),
                    new ItemStack(ModItems.PASTE_REGEN.get(), 32),
                    new ItemStack(ModItems.HEALING_PASTE.get(), 18),
                    new ItemStack(ModItems.MEDKIT.get()),
                    new ItemStack(ModItems.SYRINGE_EMPTY.get(), 12))));
            p.setItemInHand(InteractionHand.MAIN_HAND, bag);
            // Called on the stack now in the main hand, with that hand.
            bag.use(p.level(), p, InteractionHand.MAIN_HAND);
        }, null, 25));

        shots.add(new GalleryPreview.Shot("09-auto-inject", p -> {
            stand(p, null);
            MinecraftServer server = p.level().getServer();
            GalleryPreview.run(server, "gamemode survival @a");
            GalleryPreview.run(server, "give @a cloudy_health:syringe_stimpak 3");
            ItemStack armor = new ItemStack(Items.IRON_CHESTPLATE);
            // The chestplate gets level 2 only when the enchantment is found in the registry;
            // otherwise it stays unenchanted.
            p.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .get(AutoInject.ENCHANTMENT).ifPresent(holder -> armor.enchant(holder, 2));
            p.setItemSlot(EquipmentSlot.CHEST, armor);
            p.setHealth(6f); // low health before the auto-inject attempt
            // Called directly after the health drop, with the enchanted chestplate already
            // equipped.
            AutoInject.tryInject(p);
        }, mc -> mc.options.setCameraType(CameraType.THIRD_PERSON_BACK), 30));

        shots.add(new GalleryPreview.Shot("10-treating", p -> {
            stand(p, ModItems.SYRINGE_REGEN_SERUM.get());
            MinecraftServer server = p.level().getServer();
            GalleryPreview.run(server, "gamemode creative @a");
            // A second teleport to the same spot and facing, with 18f as the last argument instead
            // of the 3f used by stand.
            GalleryPreview.teleport(p, LAKE_X, LAKE_Z, FACING, 18f);
            // A wolf summoned ahead of the player, with particles and an action-bar message
            GalleryPreview.run(server, "execute at @a run summon minecraft:wolf ^0.6 ^0 ^2.0 {NoAI:1b,Rotation:[-45f,0f]}");
            GalleryPreview.run(server, "execute at @a run particle minecraft:happy_villager ^0.6 ^1 ^2.0 0.3 0.3 0.3 0 30 force");
            GalleryPreview.run(server, "title @a actionbar {\"text\":\"Treating Wolf with Regen Serum...\",\"color\":\"green\"}");
        }, mc -> {
            // With treatingOther true, TreatmentProgress.of reports treating another, so
            // usesOtherArm and hidesOtherHand are both false.
            AnimationPreview.progress = 0.5f;
            AnimationPreview.treatingOther = true;
        }, 20));
    }

    /**
     * Builds a shot that holds the item in the main hand and freezes the preview there at the
     * given progress.
     */
    private static GalleryPreview.Shot animation(String name, Item item, float progress) {
        return new GalleryPreview.Shot(name, p -> stand(p, item), mc -> {
            AnimationPreview.hand = InteractionHand.MAIN_HAND;
            AnimationPreview.progress = progress;
        }, 20);
    }

    /**
     * Resets the player to a known state; every shot's setup calls it first.
     */
    private static void stand(ServerPlayer p, @Nullable Item inHand) {
        MinecraftServer server = p.level().getServer();
        // The commands target @a, so every connected player is reset, not just p.
        GalleryPreview.run(server, "clear @a");
        // Empties the chest slot, so the chestplate from shot 09 is not carried into later shots.
        GalleryPreview.run(server, "item replace entity @a armor.chest with minecraft:air");
        p.setHealth(p.getMaxHealth());
        p.removeAllEffects();
        // Same spot and facing for every shot
        GalleryPreview.teleport(p, LAKE_X, LAKE_Z, FACING, 3f);
        // Null keeps the hand empty after the clear.
        if (inHand != null) {
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(inHand));
        }
    }

    /**
     * selectedTab is a static field, so set(null, ...) changes it for every creative screen opened
     * afterward.
     */
    private static void openCreativeTab(Minecraft mc) {
        try {
            Field selected = CreativeModeInventoryScreen.class.getDeclaredField("selectedTab");
            selected.setAccessible(true);
            selected.set(null, ModItems.TAB.get());
        } catch (ReflectiveOperationException e) {
            // On failure the warning is logged and the screen still opens, just without the mod's
            // tab preselected.
            CloudyHealth.LOGGER.warn("Gallery: could not pick the creative tab", e);
        }
        mc.gui.setScreen(new CreativeModeInventoryScreen(
                mc.player, mc.player.connection.enabledFeatures(), true));
    }
}
