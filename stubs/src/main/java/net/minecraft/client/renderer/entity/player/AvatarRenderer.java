// Stand-in for Minecraft's AvatarRenderer: builds an avatar's render state, poses its model and records body and hand draws.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public class AvatarRenderer<T extends Avatar & ClientAvatarEntity> {
    private final HumanoidModel<AvatarRenderState> model = new HumanoidModel<>();

    /** The state of this frame: time, main arm, each arm's pose, then what the registered modifiers add. */
    public AvatarRenderState extractRenderState(T avatar, float partialTick) {
        AvatarRenderState state = new AvatarRenderState();
        state.ageInTicks = avatar.tickCount + partialTick;
        state.partialTick = partialTick;
        state.mainArm = avatar.getMainArm();
        HumanoidModel.ArmPose main = armPose(avatar, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose off = armPose(avatar, InteractionHand.OFF_HAND);
        state.rightArmPose = state.mainArm == HumanoidArm.RIGHT ? main : off;
        state.leftArmPose = state.mainArm == HumanoidArm.RIGHT ? off : main;
        for (AvatarRenderStateModifier modifier : RegisterRenderStateModifiersEvent.AVATAR_MODIFIERS) {
            modifier.accept(avatar, state);
        }
        return state;
    }

    /** The item's client extension decides first; otherwise an item is held plainly and an empty hand hangs. */
    private static HumanoidModel.ArmPose armPose(LivingEntity avatar, InteractionHand hand) {
        ItemStack stack = avatar.getItemInHand(hand);
        if (stack.isEmpty()) return HumanoidModel.ArmPose.EMPTY;
        HumanoidModel.ArmPose pose = IClientItemExtensions.of(stack).getArmPose(avatar, hand, stack);
        // Apart from the extension, a held item always gives ITEM here; Minecraft also picks poses
        // such as bow or crossbow from how the item is used.
        return pose != null ? pose : HumanoidModel.ArmPose.ITEM;
    }

    /** Poses the model from the state and records the body with its arm rotations. */
    public void submit(T avatar, AvatarRenderState state, PoseStack pose, SubmitNodeCollector submit, int light) {
        model.setupAnim(state);
        submit.submitModel(avatar.getName().getString(), model.rightArm, model.leftArm, pose.last().pose(), light);
    }

    public void renderRightHand(PoseStack pose, SubmitNodeCollector submit, int light, Identifier skin, boolean sleeve, T avatar) {
        submit.submitArm(avatar, HumanoidArm.RIGHT, skin, sleeve, pose.last().pose(), light);
    }

    public void renderLeftHand(PoseStack pose, SubmitNodeCollector submit, int light, Identifier skin, boolean sleeve, T avatar) {
        submit.submitArm(avatar, HumanoidArm.LEFT, skin, sleeve, pose.last().pose(), light);
    }
}
