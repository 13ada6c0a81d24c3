// Stand-in for Minecraft's HumanoidRenderState: what a humanoid model is posed from, plus NeoForge's per-state render data.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.HumanoidArm;

import org.jspecify.annotations.Nullable;

/**
 * Poses from the tick time, main arm and two arm poses only, plus a keyed data map; the real state
 * carries many more fields.
 */
public class HumanoidRenderState {
    public float ageInTicks;
    public float partialTick;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;
    public HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getRenderData(ContextKey<T> key) {
        return (T) renderData.get(key);
    }

    public <T> void setRenderData(ContextKey<T> key, @Nullable T value) {
        if (value == null) renderData.remove(key);
        else renderData.put(key, value);
    }
}
