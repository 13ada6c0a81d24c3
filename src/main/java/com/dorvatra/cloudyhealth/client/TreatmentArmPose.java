package com.dorvatra.cloudyhealth.client;

import net.minecraft.client.model.HumanoidModel;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;

/**
 * Arm poses used while a treatment is in progress, both posed by
 * {@link ThirdPersonTreatmentAnimations}.
 */
public class TreatmentArmPose {

    /**
     * Both proxies pose through the same method; the boolean arguments differ, with TWO_ARMED
     * passing true where ONE_ARMED passes false.
     */
    public static final EnumProxy<HumanoidModel.ArmPose> TWO_ARMED = new EnumProxy<>(HumanoidModel.ArmPose.class,
            false, true, (IArmPoseTransformer) ThirdPersonTreatmentAnimations::pose);

    public static final EnumProxy<HumanoidModel.ArmPose> ONE_ARMED = new EnumProxy<>(HumanoidModel.ArmPose.class,
            false, false, (IArmPoseTransformer) ThirdPersonTreatmentAnimations::pose);
}
