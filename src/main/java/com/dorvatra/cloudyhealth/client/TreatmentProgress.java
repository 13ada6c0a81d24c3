package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.item.TreatmentAnimation;
import com.dorvatra.cloudyhealth.registry.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public record TreatmentProgress(TreatmentAnimation animation, InteractionHand hand, float progress,
                                boolean treatingOther) {

    /**
     * Treating another, the off hand or any non-bandage always uses one arm.
     */
    public boolean usesOtherArm() {
        // Only a main-hand bandage applied to yourself takes both arms
        return !treatingOther && hand == InteractionHand.MAIN_HAND && animation == TreatmentAnimation.BANDAGE;
    }

    public boolean hidesOtherHand() {
        // The medkit used on yourself also hides the other hand
        return usesOtherArm() || !treatingOther && animation == TreatmentAnimation.MEDKIT;
    }

    public static @Nullable TreatmentProgress of(LivingEntity entity, float partialTick) {
        // Animation preview: the local player is shown at the preview's fixed progress
        if (AnimationPreview.ENABLED && AnimationPreview.progress >= 0
                && entity == Minecraft.getInstance().player
                && entity.getItemInHand(AnimationPreview.hand).getItem() instanceof MedicalItem preview) {
            return new TreatmentProgress(preview.treatmentAnimation(), AnimationPreview.hand,
                    AnimationPreview.progress, AnimationPreview.treatingOther);
        }
        if (entity.isUsingItem() && entity.getUseItem().getItem() instanceof MedicalItem item
                && item.treatmentAnimation() != TreatmentAnimation.NONE) {
            ItemStack stack = entity.getUseItem();
            // Ticks used so far, interpolated by the partial tick
            float duration = Math.max(1, stack.getUseDuration(entity));
            // The +1 makes the first tick count as one elapsed; with duration 40, remaining 40 and
            // partial 0.5, elapsed is -0.5, clamped later to 0.
            float elapsed = duration - (entity.getUseItemRemainingTicks() - partialTick + 1);
            // NO_TARGET means no one else is being treated
            boolean treatingOther = ModAttachments.treatmentTarget(entity) != ModAttachments.NO_TARGET;
            return new TreatmentProgress(item.treatmentAnimation(), entity.getUsedItemHand(),
                    Mth.clamp(elapsed / duration, 0f, 1f), treatingOther);
        }
        return null;
    }
}
