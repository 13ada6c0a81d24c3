package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;

/**
 * Replaces the vanilla first-person hand rendering while the local player is
 * treating: the held item, an optional extra item and the other arm are drawn
 * along keyframed {@link Pose} tracks driven by the treatment progress.
 */
public class FirstPersonTreatmentRenderer {

    // -- Item-in-hand poses --
    /** Resting pose of the held item at the start and end of every track. */
    private static final Pose HELD = new Pose(0.630625f, -0.32f, -0.649375f, 0, -90,  25, 0.68f);

    /** Syringe ready, needle pointing at the target. */
    private static final Pose SYRINGE_READY     = new Pose( 0.10f, -0.08f, -0.60f, -35, 0, 45, 0.50f);
    /** Syringe with the needle in. */
    private static final Pose SYRINGE_IN        = new Pose( 0.08f, -0.22f, -0.55f, -40, 0, 45, 0.50f);

    /** Syringe: raise, inject, hold, small withdraw, back to rest. */
    private static final Pose.Track SYRINGE_ITEM = Pose.Track.of(
            0.00f, HELD,
            0.22f, SYRINGE_READY,
            0.32f, SYRINGE_IN,                     // needle in
            0.84f, SYRINGE_IN.plus(0, -0.012f, 0.006f), // small withdraw tick
            0.92f, SYRINGE_READY,                  // back at ready
            1.00f, HELD);

    /** The other arm, raised into view while a bandage is wrapped around it. */
    private static final Pose ARM_HIDDEN    = new Pose(0.00f, -0.90f, 0.00f,  0,  0, 0);
    /**
     * Lifted into view by the x and y offsets and turned 20 degrees about y; renderArm adds these
     * to its own fixed base placement.
     */
    private static final Pose ARM_PRESENTED = new Pose(0.30f,  0.45f, 0.00f,  0, 20, 0);
    private static final Pose.Track PRESENT_ARM = Pose.Track.of(
            0.00f, ARM_HIDDEN,
            0.20f, ARM_PRESENTED,
            0.90f, ARM_PRESENTED,
            1.00f, ARM_HIDDEN);

    // -- Bandage wrap: around the presented arm, or at the chest when one-armed --
    private static final Pose BANDAGE_AT_ARM   = new Pose(-0.26f, -0.20f, -0.55f,  0,  0,  0, 0.32f);
    /**
     * The wrap circling is added on top of this track in onRenderHand, faded by an envelope over
     * 0.20 to 0.90 so it starts and stops at the BANDAGE_AT_ARM holds.
     */
    private static final Pose.Track BANDAGE_ITEM = Pose.Track.of(
            0.0f, HELD,
            0.2f, BANDAGE_AT_ARM,
            0.9f, BANDAGE_AT_ARM,
            1.0f, HELD);
    /**
     * Used when the other arm is not presented, so the wraps happen in front of the chest instead.
     */
    private static final Pose BANDAGE_AT_CHEST = new Pose( 0.06f, -0.36f, -0.60f, -30,  0,  0, 0.42f);
    private static final Pose.Track BANDAGE_CHEST_ITEM = Pose.Track.of(
            0.0f, HELD,
            0.2f, BANDAGE_AT_CHEST,
            0.9f, BANDAGE_AT_CHEST,
            1.0f, HELD);

    // -- Medkit: lowered and tilted toward the view --
    private static final Pose KIT_DOWN = new Pose(-0.24f, -0.34f, -0.78f, -25,  0,  0, 0.60f);
    private static final Pose.Track MEDKIT_ITEM = Pose.Track.of(
            0.00f, HELD,
            0.12f, KIT_DOWN,
            0.90f, KIT_DOWN,
            1.00f, HELD);
    /** Bandage parked inside the kit (low and small). */
    private static final Pose BANDAGE_IN_KIT = new Pose(-0.24f, -0.30f, -0.76f, -30, 0, 0, 0.15f);
    /** A bandage drawn out of the kit to the chest for its wraps, then dropped out of view. */
    private static final Pose.Track KIT_BANDAGE = Pose.Track.of(
            0.20f, BANDAGE_IN_KIT,
            0.27f, BANDAGE_AT_CHEST.plus(0.08f, 0, 0),         // drawn to the chest
            0.45f, BANDAGE_AT_CHEST.plus(0.08f, 0, 0),         // wraps happen between these keys
            0.50f, BANDAGE_AT_CHEST.plus(0.08f, -0.40f, 0));   // falls out of view
    /** A syringe drawn out of the kit for the inject beat. */
    private static final Pose SYRINGE_IN_KIT = new Pose(-0.24f, -0.30f, -0.76f, -35, 0, 45, 0.15f);
    /**
     * Starts at 0.52, just after the bandage falls out of view at 0.50, so the two extra items
     * never overlap in time.
     */
    private static final Pose.Track KIT_SYRINGE = Pose.Track.of(
            0.52f, SYRINGE_IN_KIT,
            0.60f, SYRINGE_READY,
            0.66f, SYRINGE_IN,
            0.80f, SYRINGE_IN.plus(0, -0.012f, 0.006f),
            0.85f, SYRINGE_READY,
            0.90f, SYRINGE_IN_KIT);

    // -- Treat-other: the item reaches out toward the patient --
    private static final Pose REACH_OUT = new Pose(0.24f, -0.36f, -0.80f, -60,  0, 225, 0.75f);
    private static final Pose.Track TREAT_OTHER_ITEM = Pose.Track.of(
            0.00f, HELD,
            0.20f, REACH_OUT,
            0.90f, REACH_OUT,
            1.00f, HELD);

    /**
     * Shared stacks drawn as the extra item during medkit beats; they are only rendered here.
     */
    private static final ItemStack KIT_BANDAGE_STACK =
            new ItemStack(ModItems.BANDAGE.get());
    private static final ItemStack KIT_STIMPAK_STACK =
            new ItemStack(ModItems.SYRINGE_STIMPAK.get());
    private static final ItemStack KIT_EMPTY_SYRINGE_STACK =
            new ItemStack(ModItems.SYRINGE_EMPTY.get());

    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        TreatmentProgress t = TreatmentProgress.of(player, event.getPartialTick());
        // A null progress means no treatment is running, so vanilla hand rendering is left alone.
        if (t == null) return;

        // The other hand is left to vanilla unless the treatment asks to hide it.
        if (event.getHand() != t.hand()) {
            // Returns early so the other hand never receives the treatment poses.
            event.setCanceled(t.hidesOtherHand());
            return;
        }

        // Cancelled before the invisibility check, so an invisible player shows no hand at all
        // instead of the vanilla one.
        event.setCanceled(true);
        if (player.isInvisible()) return;

        // The item arm follows the hand being used: the main hand is on the main arm and the off
        // hand on the opposite one.
        HumanoidArm itemArm = t.hand() == InteractionHand.MAIN_HAND
                ? player.getMainArm()
                : player.getMainArm().getOpposite();

        float p = t.progress();
        // Continuous time in seconds, used for the small oscillations.
        float time = (player.tickCount + event.getPartialTick()) / 20.0f;

        boolean bothHands = t.usesOtherArm();
        Pose item, arm = null;
        // Extra item beside the main one, only during the medkit beats that need it.
        Pose extraItem = null;
        // Stack drawn at the extra pose.
        ItemStack extraStack = ItemStack.EMPTY;

        if (t.treatingOther()) {
            // Repeated taps toward the patient, faded in and out at the ends of [0.20, 0.90].
            float tap     = 0.04f * Mth.sin(time * 9.0f) * envelope(p, 0.20f, 0.90f);
            // The absolute value keeps the tap moving only toward negative z, which is further
            // into the view.
            item = TREAT_OTHER_ITEM.sample(p).plus(0, 0, -Math.abs(tap));
        } else switch (t.animation()) {
            case MEDKIT -> {
                // Shakes while the kit lowers (0.12 to 0.22) and again around the syringe hand-off
                // (0.50 to 0.56).
                float shake = envelope(p, 0.12f, 0.22f) + envelope(p, 0.50f, 0.56f);
                item = MEDKIT_ITEM.sample(p).plus(0, 0.012f * Mth.sin(time * 16.0f) * shake, 0);
                // Matches the KIT_BANDAGE track, which starts at 0.20 and ends with the fall at
                // 0.50.
                if (p >= 0.20f && p < 0.50f) {
                    // Two wraps of the drawn bandage at the chest.
                    float s = Mth.clamp((p - 0.27f) / 0.18f, 0, 1);
                    // s covers 0.27 to 0.45 in two full turns, for example p = 0.36 gives s = 0.5
                    // and one turn done; the envelope brings the circle to zero at both ends.
                    float wrap    = envelope(p, 0.27f, 0.45f);
                    extraStack = KIT_BANDAGE_STACK;
                    extraItem = KIT_BANDAGE.sample(p).plus(0.14f * Mth.cos(s * Mth.TWO_PI * 2.0f) * wrap, 0.03f * Mth.sin(s * Mth.TWO_PI * 2.0f) * wrap, 0);
                } else if (p >= 0.52f && p < 0.90f) {
                    // At 0.74, which falls inside the needle-in hold (0.66 to 0.80), the stack
                    // switches to the empty syringe.
                    extraStack = p < 0.74f ? KIT_STIMPAK_STACK : KIT_EMPTY_SYRINGE_STACK;
                    extraItem = KIT_SYRINGE.sample(p);
                }
            }
            case BANDAGE -> {
                float wrap = envelope(p, 0.20f, 0.90f);
                // s goes from 0 to 1 over [0.20, 0.90] and phase covers three full turns, so there
                // are three wraps.
                float s = Mth.clamp((p - 0.20f) / 0.70f, 0, 1);
                float phase = s * Mth.TWO_PI * 3.0f;
                if (bothHands) {
                    // With the presented arm the item also moves in z, so it circles around the
                    // arm instead of staying in a flat plane.
                    item = BANDAGE_ITEM.sample(p).plus(0.13f * Mth.cos(phase) * wrap, 0.03f * Mth.sin(phase) * wrap, 0.12f * Mth.sin(phase) * wrap);
                    arm  = PRESENT_ARM.sample(p);
                } else {
                    item = BANDAGE_CHEST_ITEM.sample(p).plus(0.16f * Mth.cos(phase) * wrap, 0.03f * Mth.sin(phase) * wrap, 0);
                }
            }
            // The syringe track is the fallback for every other animation.
            default -> item = SYRINGE_ITEM.sample(p);
        }

        if (AnimationPreview.ENABLED) {
            // Preview overrides replace the computed poses one at a time; a null override keeps
            // the computed value.
            item = AnimationPreview.itemOverride != null ? AnimationPreview.itemOverride : item;
            arm  = AnimationPreview.armOverride  != null ? AnimationPreview.armOverride  : arm;
        }

        PoseStack pose = event.getPoseStack();
        ItemStack heldStack = player.getItemInHand(t.hand());
        renderItem(mc, player, heldStack, item, itemArm, pose, event.getSubmitNodeCollector(), event.getPackedLight());
        if (extraItem != null) {
            // The extra item is drawn on the same arm as the held item.
            renderItem(mc, player, extraStack, extraItem, itemArm, pose, event.getSubmitNodeCollector(), event.getPackedLight());
        }
        if (arm != null) {
            renderArm(mc, player, pose, event.getSubmitNodeCollector(), event.getPackedLight(), itemArm.getOpposite(), arm);
        }
    }

    /**
     * Draws one item through the vanilla item-in-hand renderer at the given pose,
     * mirrored for the left arm.
     */
    private static void renderItem(Minecraft mc, LocalPlayer player, ItemStack item, Pose s,
                                   HumanoidArm itemArm, PoseStack pose,
                                   SubmitNodeCollector submit, int light) {
        // Poses are written for the right arm; for the left arm x, the y rotation and the z
        // rotation are negated.
        float side = (itemArm == HumanoidArm.RIGHT) ? 1f : -1f;
        pose.pushPose();
        pose.translate(side * s.x(), s.y(), s.z());   // mirrored by side so poses work for either arm
        pose.mulPose(Axis.YP.rotationDegrees(side * s.ry()));
        pose.mulPose(Axis.XP.rotationDegrees(s.rx()));
        pose.mulPose(Axis.ZP.rotationDegrees(side * s.rz()));
        // The extra 180 degree turn applies only on the left, after the mirrored rotations.
        if (itemArm == HumanoidArm.LEFT) pose.mulPose(Axis.YP.rotationDegrees(180f));
        // The scale is applied last, so it does not change the translation.
        pose.scale(s.scale(), s.scale(), s.scale());
        mc.gameRenderer.itemInHandRenderer.renderItem(player, item, ItemDisplayContext.NONE, pose, submit, light);
        pose.popPose();
    }

    /** 0 outside [start, end], 1 inside, ramped linearly over 0.06 at each end. */
    private static float envelope(float p, float start, float end) {
        // With start 0.20, p = 0.23 gives in = 0.5; if end - start is under 0.12 the peak stays
        // below 1.
        float ramp = 0.06f;
        float in = Mth.clamp((p - start) / ramp, 0, 1);
        float out = Mth.clamp((end - p) / ramp, 0, 1);
        return in * out;
    }

    /** Draws the bare arm on the given side, offset by the pose. */
    private static void renderArm(Minecraft mc, AbstractClientPlayer player, PoseStack pose,
                                  SubmitNodeCollector submit, int light, HumanoidArm arm, Pose s) {
        float side = (arm == HumanoidArm.RIGHT) ? 1f : -1f;
        pose.pushPose();
        // x is subtracted from the 0.64 base, so a positive x moves the arm toward the centre of
        // the view.
        pose.translate(side * (0.64f - s.x()), -0.60f + s.y(), -0.72f + s.z());
        pose.mulPose(Axis.YP.rotationDegrees(side * (45.0f + s.ry())));
        pose.mulPose(Axis.XP.rotationDegrees(s.rx()));
        pose.mulPose(Axis.ZP.rotationDegrees(side * s.rz()));
        // Fixed transform placing the vanilla arm model in front of the view.
        pose.translate(side * -1.0f, 3.6f, 3.5f);
        pose.mulPose(Axis.ZP.rotationDegrees(side * 120.0f));
        pose.mulPose(Axis.XP.rotationDegrees(200.0f));
        pose.mulPose(Axis.YP.rotationDegrees(side * -135.0f));
        pose.translate(side * 5.6f, 0.0f, 0.0f);
        AvatarRenderer<AbstractClientPlayer> renderer =
                mc.getEntityRenderDispatcher().getPlayerRenderer(player);
        Identifier skin = player.getSkin().body().texturePath();
        if (arm == HumanoidArm.RIGHT) {
            renderer.renderRightHand(pose, submit, light, skin,
                    player.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE), player);
        } else {
            renderer.renderLeftHand(pose, submit, light, skin,
                player.isModelPartShown(PlayerModelPart.LEFT_SLEEVE), player);
        }
        pose.popPose();
    }
}
