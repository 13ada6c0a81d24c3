// Stand-in for Minecraft's ItemInHandRenderer: first-person hands, each behind a cancellable RenderHandEvent; draws are recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ItemInHandRenderer {
    private final Minecraft minecraft;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Records the item, with the model its definition picks for the holder, at the pose's current matrix; an empty stack draws nothing. */
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack pose, SubmitNodeCollector submit, int light) {
        if (stack.isEmpty()) return;
        String model = ItemModelResolver.resolve(stack, entity.level() instanceof ClientLevel level ? level : null, entity, entity.getId());
        submit.submitItem(entity, stack, model, context, pose.last().pose(), light);
    }

    /**
     * One frame of first-person hands: for each hand a RenderHandEvent is posted; unless it is
     * cancelled, the hand's item is drawn at the resting spot, or the bare main arm when it holds nothing.
     */
    public void renderHandsWithItems(float partialTick, PoseStack pose, SubmitNodeCollector submit, AbstractClientPlayer player, int light) {
        // Both hands are tried every frame here; Minecraft skips a hand when the held items call
        // for it, such as while drawing a bow.
        for (InteractionHand hand : InteractionHand.values()) {
            if (NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, partialTick, pose, submit, light)).isCanceled()) continue;
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
            float side = arm == HumanoidArm.RIGHT ? 1 : -1;
            ItemStack stack = player.getItemInHand(hand);
            pose.pushPose();
            if (!stack.isEmpty()) {
                // A fixed resting offset; Minecraft also applies equip progress, swing and view
                // bobbing before drawing.
                pose.translate(side * 0.56f, -0.52f, -0.72f);
                renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, pose, submit, light);
            } else if (hand == InteractionHand.MAIN_HAND && !player.isInvisible()) {
                pose.translate(side * 0.64f, -0.6f, -0.72f);
                AvatarRenderer<AbstractClientPlayer> renderer = minecraft.getEntityRenderDispatcher().getPlayerRenderer(player);
                if (arm == HumanoidArm.RIGHT) {
                    renderer.renderRightHand(pose, submit, light, player.getSkin().body().texturePath(),
                            player.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE), player);
                } else {
                    renderer.renderLeftHand(pose, submit, light, player.getSkin().body().texturePath(),
                            player.isModelPartShown(PlayerModelPart.LEFT_SLEEVE), player);
                }
            }
            pose.popPose();
        }
    }
}
