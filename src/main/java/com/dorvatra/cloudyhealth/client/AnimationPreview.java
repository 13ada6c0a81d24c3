/*
 * Runs a scripted screenshot session from the client tick. A static block fills SHOTS, either with
 * the default list (54 shots) or with candidate poses. onClientTick waits until the player is in a
 * world with no screen open, prepares the player on the integrated server, then steps through
 * SHOTS by calling next. next copies each shot's settings into the public static fields, sets the
 * camera and swaps held items on both sides. The bag and book modes take over the tick instead and
 * reuse the same ticks counter. Every path ends with mc.stop.
 */
package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.client.book.GuideScreen;
import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * With {@code -Dcloudy_health.preview} the client, once in a world, holds a series
 * of medical items at fixed {@link #progress} values and screenshots each from the
 * first-person and third-person front cameras, then quits. The {@code .bag} and
 * {@code .book} variants capture the medic bag screen and the guide pages instead.
 * Does nothing unless the property is set.
 */
public class AnimationPreview {

    /**
     * Boolean.getBoolean is true only when the system property equals "true", ignoring case, and
     * it is read once when the class loads.
     */
    public static final boolean ENABLED = Boolean.getBoolean("cloudy_health.preview");

    /**
     * These are checked before the item shots on every tick, bag first, so when both are set only
     * the bag capture runs.
     */
    private static final boolean BAG = Boolean.getBoolean("cloudy_health.preview.bag");
    private static final boolean BOOK = Boolean.getBoolean("cloudy_health.preview.book");

    /** Animation progress forced for the current shot, or -1 when none. */
    public static float progress = -1f;
    /**
     * Set from the current shot in next; among the default shots it is true only for the two
     * "other_" shots.
     */
    public static boolean treatingOther;
    /** Item pose forced for the current shot, or null. */
    public static Pose itemOverride;
    /** Arm pose forced for the current shot, or null. */
    public static Pose armOverride;

    /**
     * One screenshot; name plus ".png" becomes the file name in the game directory, and a null
     * pose means no forced pose.
     */
    private record Shot(String name, Supplier<? extends Item> item,
            float progress, boolean treatingOther, CameraType camera,
            Pose itemPose,
            Pose armPose,
            InteractionHand hand) {

        /**
         * Shorthand for a main-hand shot with no forced poses.
         */
        Shot(String name, Supplier<? extends Item> item, float progress,
                boolean treatingOther, CameraType camera) {
            this(name, item, progress, treatingOther, camera, null, null,
                    InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Each point yields a "_fp_" and a "_tp_" shot in add, named by rounded percent, so 0.27f
     * becomes "_27".
     */
    private static final float[] POINTS = {0.10f, 0.27f, 0.45f, 0.60f, 0.75f, 0.95f};

    /**
     * Hand currently holding the shot item; next compares it with the next shot's hand to decide
     * whether to re-equip.
     */
    public static InteractionHand hand = InteractionHand.MAIN_HAND;

    /**
     * List order is capture order; next walks it by index.
     */
    private static final List<Shot> SHOTS = new ArrayList<>();

    static {
        // The candidates property replaces the default list entirely rather than adding to it.
        if (Boolean.getBoolean("cloudy_health.preview.candidates")) {
            // Candidate poses only, each shot at mid-animation in first person.
            PreviewCandidates.add((name, item, itemPose, armPose, previewHand) ->
                    SHOTS.add(new Shot("cand_fp_" + name, item, 0.5f,
                            false, CameraType.FIRST_PERSON, itemPose, armPose,
                            previewHand)));
        } else {
            addAll();
        }
    }

    private static void addAll() {
        add("syringe", ModItems.SYRINGE_STIMPAK, POINTS);
        add("bandage", ModItems.BANDAGE, POINTS);
        // Nine points here, so the medkit contributes 18 shots against 12 each for the syringe and
        // bandage.
        add("medkit", ModItems.MEDKIT, 0.06f, 0.16f, 0.24f, 0.36f, 0.48f, 0.58f, 0.70f, 0.86f, 0.95f);

        // Off-hand shots.
        for (float p : POINTS) {
            // Math.round(0.45f * 100f) is 45, so the name becomes "offsyringe_fp_45"; rounding
            // guards against float products like 27.000002.
            int percent = Math.round(p * 100f);
            SHOTS.add(new Shot("offsyringe_fp_" + percent, ModItems.SYRINGE_STIMPAK, p, false,
                    CameraType.FIRST_PERSON, null, null,
                    InteractionHand.OFF_HAND));
        }
        SHOTS.add(new Shot("offbandage_fp_45", ModItems.BANDAGE, 0.45f, false,
                CameraType.FIRST_PERSON, null, null,
                InteractionHand.OFF_HAND));
        SHOTS.add(new Shot("offmedkit_fp_36", ModItems.MEDKIT, 0.36f, false,
                CameraType.FIRST_PERSON, null, null,
                InteractionHand.OFF_HAND));
        SHOTS.add(new Shot("offmedkit_fp_70", ModItems.MEDKIT, 0.70f, false,
                CameraType.FIRST_PERSON, null, null,
                InteractionHand.OFF_HAND));
        SHOTS.add(new Shot("offsyringe_tp_45", ModItems.SYRINGE_STIMPAK, 0.45f, false,
                CameraType.THIRD_PERSON_FRONT, null, null,
                InteractionHand.OFF_HAND));

        // Treating another player.
        SHOTS.add(new Shot("other_fp_50", ModItems.SYRINGE_MORPHINE, 0.50f, true,
                CameraType.FIRST_PERSON));
        SHOTS.add(new Shot("other_tp_50", ModItems.SYRINGE_MORPHINE, 0.50f, true,
                CameraType.THIRD_PERSON_FRONT));
    }

    private static void add(String name, Supplier<? extends Item> item, float... points) {
        for (float p : points) {
            int percent = Math.round(p * 100f);
            SHOTS.add(new Shot(name + "_fp_" + percent, item, p, false,
                    CameraType.FIRST_PERSON));
            SHOTS.add(new Shot(name + "_tp_" + percent, item, p, false,
                    CameraType.THIRD_PERSON_FRONT));
        }
    }

    /**
     * -1 marks the setup phase before the first shot; next advances it.
     */
    private static int shotIndex = -1;
    private static int ticks;
    /**
     * Counts ticks spent without a world or with a screen open, and is never reset, so waits add
     * up across the run.
     */
    private static int idleTicks;
    /**
     * Last item equipped by next; reference comparison works because registered items are single
     * instances.
     */
    private static Item heldItem;

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Stops the game pausing when the window loses focus, so unattended capture keeps
        // rendering.
        mc.options.pauseOnLostFocus = false;

        if (BAG && mc.player != null && mc.level != null) {
            previewBag(mc);
            return;
        }
        if (BOOK && mc.player != null && mc.level != null) {
            previewBook(mc);
            return;
        }

        // An open screen blocks item shots as well, since it would cover the view. A warning is
        // logged every 100 such ticks, and the game quits after 1200.
        if (mc.player == null || mc.level == null || mc.gui.screen() != null) {
            if (++idleTicks % 100 == 0) {
                CloudyHealth.LOGGER.warn("Preview: waiting, screen is {}", mc.gui.screen());
            }
            if (idleTicks > 1200) {
                mc.stop();
            }
            return;
        }

        // Only counts ticks spent in the world with no screen open.
        ticks++;
        if (shotIndex < 0) {
            // Tick 20 prepares the player once: creative mode, level pitch and no effects, so
            // earlier state does not show in the shots.
            if (ticks == 20) {
                onServer(mc, player -> {
                    player.setGameMode(GameType.CREATIVE);
                    player.setXRot(0f);
                    player.removeAllEffects();
                    // Wide variant: an endless hidden speed effect.
                    if (Boolean.getBoolean("cloudy_health.preview.wide")) {
                        // Duration -1 does not run out; amplifier 3 and the two false flags keep
                        // it non-ambient with no particles.
                        player.addEffect(new MobEffectInstance(
                                MobEffects.SPEED, -1, 3, false, false));
                    }
                });
            }
            // The first shot starts at tick 100, giving the world time to settle after setup.
            if (ticks >= 100) {
                next(mc);
            }
            return;
        }

        Shot shot = SHOTS.get(shotIndex);
        // next resets ticks to 0, so each shot renders for ticks 1 to 7, is captured at 8 and ends
        // at 11.
        if (ticks == 8) {
            Screenshot.grab(mc.gameDirectory, shot.name() + ".png",
                    mc.gameRenderer.mainRenderTarget(), 1,
                    component -> CloudyHealth.LOGGER.info("Preview: {}", component.getString()));
        } else if (ticks >= 11) {
            next(mc);
        }
    }

    /**
     * Gives the player a filled medic bag, opens it, screenshots the screen and quits.
     */
    private static void previewBag(Minecraft mc) {
        // Unlike the item shots, this path runs even with a screen open, since the bag's own
        // screen must stay up for the capture.
        ticks++;
        if (ticks == 100) {
            onServer(mc, player -> {
                ItemStack bag = new ItemStack(ModItems.MEDIC_BAG.get());
                bag.set(ModComponents.BAG_CONTENTS, BagContents.of(List.of(
                        new ItemStack(ModItems.SYRINGE_STIMPAK.get(), 4),
                        new ItemStack(ModItems.PASTE_REGEN.get(), 32),
                        new ItemStack(ModItems.BANDAGE.get(), 64),
                        new ItemStack(ModItems.SYRINGE_ANTIDOTE.get(), 2),
                        ItemStack.EMPTY,
                        new ItemStack(ModItems.MEDKIT.get())
                )));
                player.setItemInHand(InteractionHand.MAIN_HAND, bag);
                // Slot 9 is the first main-inventory slot above the hotbar's 0 to 8.
                player.getInventory().setItem(9, new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
                // Runs the item's use action for the main hand on the server side, as a
                // right-click would.
                bag.use(player.level(), player, InteractionHand.MAIN_HAND);
            });
        } else if (ticks == 140) {
            Screenshot.grab(mc.gameDirectory, "bag.png",
                    mc.gameRenderer.mainRenderTarget(), 1,
                    component -> CloudyHealth.LOGGER.info("Preview: {}", component.getString()));
        } else if (ticks == 150) {
            mc.stop();
        }
    }

    /**
     * Opens the guide at each page in turn and screenshots it; quits once the
     * pages run out.
     */
    private static void previewBook(Minecraft mc) {
        ticks++;
        if (ticks < 100) {
            return;
        }

        // Eight ticks per shot: open the screen on the first, capture on the sixth.
        // Shot 0 is the screen as opened; shot n shows the n-th page across all chapters.
        int shot = (ticks - 100) / 8;
        // Example: tick 113 gives shot 1 and phase 5, the capture of the first page.
        int phase = (ticks - 100) % 8;
        if (phase == 0) {
            GuideScreen screen = new GuideScreen();
            mc.gui.setScreen(screen);

            // remaining is shot - 1, so shot 0 starts at -1, the loop never runs, and the screen
            // is captured as opened.
            int remaining = shot - 1;
            // Walks chapters and subtracts page counts. With chapters of 3 and 2 pages, shot 4
            // starts at 3, drops to 0 after chapter 0, and shows chapter 1 page 0. Setting -2
            // marks a page found and ends the loop.
            for (int chapter = 0; remaining >= 0 && chapter < screen.chapters().size(); chapter++) {
                int pages = screen.chapters().get(chapter).pages().size();
                if (remaining < pages) {
                    screen.show(chapter, remaining);
                    remaining = -2;
                } else {
                    remaining -= pages;
                }
            }

            // A value still at or above 0 means the shot is past the last page; with 3 and 2
            // pages, shot 6 ends at 0 and the run stops.
            if (remaining >= 0) {
                mc.stop();
            }
        } else if (phase == 5) {
            Screenshot.grab(mc.gameDirectory, String.format("book_%02d.png", shot),
                    mc.gameRenderer.mainRenderTarget(), 1,
                    component -> CloudyHealth.LOGGER.info("Preview: {}", component.getString()));
        }
    }

    /**
     * Resets ticks so each shot's timing starts fresh. After the last shot, progress returns to -1
     * before quitting.
     */
    private static void next(Minecraft mc) {
        shotIndex++;
        ticks = 0;
        if (shotIndex >= SHOTS.size()) {
            progress = -1f;
            mc.stop();
            return;
        }

        Shot shot = SHOTS.get(shotIndex);
        progress = shot.progress();
        treatingOther = shot.treatingOther();
        itemOverride = shot.itemPose();
        armOverride = shot.armPose();
        mc.options.setCameraType(shot.camera());

        // Put the shot's item in the chosen hand, on the client and the server.
        if (heldItem != shot.item().get() || hand != shot.hand()) {
            heldItem = shot.item().get();
            hand = shot.hand();
            ItemStack used = new ItemStack(heldItem);
            // Off-hand shots hold a sword in the main hand.
            ItemStack main = hand == InteractionHand.MAIN_HAND
                    ? used : new ItemStack(Items.IRON_SWORD);
            ItemStack off = hand == InteractionHand.MAIN_HAND
                    ? ItemStack.EMPTY : used;
            // Each side and each call gets its own copy, so the client and server never share one
            // ItemStack object.
            mc.player.setItemInHand(InteractionHand.MAIN_HAND, main.copy());
            mc.player.setItemInHand(InteractionHand.OFF_HAND, off.copy());
            onServer(mc, player -> {
                player.setItemInHand(InteractionHand.MAIN_HAND, main.copy());
                player.setItemInHand(InteractionHand.OFF_HAND, off.copy());
            });
        }
    }

    /**
     * Passes the action to the server thread for every player. It does nothing without an
     * integrated server, for example when connected to a remote one.
     */
    private static void onServer(Minecraft mc, Consumer<ServerPlayer> action) {
        IntegratedServer server = mc.getSingleplayerServer();
        if (server != null) {
            server.execute(() -> server.getPlayerList().getPlayers().forEach(action));
        }
    }
}
