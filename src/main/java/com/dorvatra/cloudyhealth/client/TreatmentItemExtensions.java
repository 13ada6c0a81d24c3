/*
 * Gives NeoForge a custom arm pose for an item while a treatment is in progress: TWO_ARMED when
 * the treatment takes the other arm, ONE_ARMED otherwise.
 */
package com.dorvatra.cloudyhealth.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jspecify.annotations.Nullable;

public class TreatmentItemExtensions implements IClientItemExtensions {

    @Override
    public HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // A partial tick of 0 is passed because this call is not given one.
        TreatmentProgress progress = TreatmentProgress.of(entity, 0);
        // Null means no custom pose applies, for example when the item is in the hand not being
        // used for treatment.
        if (progress == null || progress.hand() != hand) return null;
        EnumProxy<HumanoidModel.ArmPose> pose = progress.usesOtherArm() ? TreatmentArmPose.TWO_ARMED : TreatmentArmPose.ONE_ARMED;
        return pose.getValue();
    }
}
