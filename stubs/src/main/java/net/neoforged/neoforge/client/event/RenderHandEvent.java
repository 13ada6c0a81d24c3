// Stand-in for NeoForge's RenderHandEvent: posted before each first-person hand is drawn; cancelling skips the vanilla hand.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {
    private final InteractionHand hand;
    private final float partialTick;
    private final PoseStack poseStack;
    private final SubmitNodeCollector submitNodeCollector;
    private final int packedLight;

    /**
     * Unlike NeoForge's RenderHandEvent, this stub carries no held item stack, swing progress,
     * equip progress or interpolated pitch, so listeners can read only these five values.
     */
    public RenderHandEvent(InteractionHand hand, float partialTick, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight) {
        this.hand = hand;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.submitNodeCollector = submitNodeCollector;
        this.packedLight = packedLight;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public SubmitNodeCollector getSubmitNodeCollector() {
        return submitNodeCollector;
    }

    public int getPackedLight() {
        return packedLight;
    }
}
