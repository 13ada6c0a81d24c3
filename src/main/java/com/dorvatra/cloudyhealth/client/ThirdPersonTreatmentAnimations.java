package com.dorvatra.cloudyhealth.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Third-person arm poses while a medical item is being used: a two-arm wrap for bandages,
 * presses toward the chest for the medkit, and a reach for everything else.
 */
public class ThirdPersonTreatmentAnimations {

    public static void pose(HumanoidModel<?> model, HumanoidRenderState state, HumanoidArm itemArm) {
        // Null when no treatment is running, leaving the vanilla pose untouched.
        TreatmentProgress progress = state.getRenderData(TreatmentRenderState.TREATMENT);
        if (progress == null) return;

        float p = progress.progress();
        float time = state.ageInTicks / 20f; // seconds
        // Ease in over the start of the use and out over its last moment
        float ease = Mth.clamp(p / 0.18f, 0f, 1f) * Mth.clamp((1f - p) / 0.08f, 0f, 1f);
        ease = ease * ease * (3 - 2 * ease);

        ModelPart used = itemArm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        ModelPart guide = itemArm == HumanoidArm.RIGHT ? model.leftArm : model.rightArm;
        // Mirrors yaw and roll for the left arm so one set of angles serves both sides.
        float side = itemArm == HumanoidArm.RIGHT ? 1f : -1f;

        if (progress.treatingOther()) {
            // Treating another: the arm extends toward them with a small bobbing motion
            float shake = 0.08f * Math.abs(Mth.sin(time * 9));
            set(used, side, ease, -1.45f - shake, 0.15f, 0f);
            return;
        }

        switch (progress.animation()) {
            case MEDKIT -> {
                // Arm raised, pressed in toward the chest twice
                float press = Math.max(window(p, 0.27f, 0.45f), window(p, 0.62f, 0.82f));
                set(used, side, ease, Mth.lerp(press, -0.90f, -0.72f), Mth.lerp(press, 0.30f, 1.05f), 0f);
            }
            case BANDAGE -> {
                // The item arm circles three times while wrapping
                float wind = Mth.clamp((p - 0.20f) / 0.70f, 0f, 1f) * Mth.TWO_PI * 3;
                if (progress.usesOtherArm()) {
                    // The other arm holds still while the item arm circles around it
                    set(guide, -side, ease, -0.95f, 0.55f, 0f);
                    set(used, side, ease,
                            -1.10f + 0.16f * Mth.sin(wind), 0.80f + 0.14f * Mth.cos(wind), 0f);
                } else {
                    // One-armed: the item arm circles on its own
                    set(used, side, ease, -0.75f + 0.10f * Mth.sin(wind), 0.95f + 0.20f * Mth.cos(wind), 0f);
                }
            }
            default -> {
                // Reach in toward the body and back out
                float reach = Mth.clamp((p - 0.22f) / 0.10f, 0f, 1f) * Mth.clamp((0.92f - p) / 0.08f, 0f, 1f);
                set(used, side, ease, Mth.lerp(reach, -1.05f, -0.72f), Mth.lerp(reach, 0.85f, 1.05f), 0f);
            }
        }
    }

    /**
     * Ramps 0 to 1 over 0.06 after start and back to 0 over 0.06 before end; windows shorter than
     * 0.12 never reach 1.
     */
    private static float window(float progress, float start, float end) {
        return Mth.clamp((progress - start) / 0.06f, 0f, 1f) * Mth.clamp((end - progress) / 0.06f, 0f, 1f);
    }

    /**
     * Blends from the pose the model already holds, so ease 0 leaves the arm unchanged.
     */
    private static void set(ModelPart arm, float side, float ease, float xRot, float inward, float zRot) {
        arm.xRot = Mth.lerp(ease, arm.xRot, xRot);
        arm.yRot = Mth.lerp(ease, arm.yRot, -side * inward);
        arm.zRot = Mth.lerp(ease, arm.zRot, side * zRot);
    }
}
