// Stand-in for Minecraft's SubmitNodeCollector: keeps each submitted draw (with a copy of its pose matrix) in a list.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class SubmitNodeCollector {
    /** One recorded draw. */
    public sealed interface Submitted {
    }

    /** The model is the one the item's definition picked (null without a definition). */
    public record ItemDraw(String holder, ItemStack stack, @Nullable String model, ItemDisplayContext context, Matrix4f pose, int light) implements Submitted {
    }

    public record ArmDraw(String owner, HumanoidArm arm, Identifier skin, boolean sleeve, Matrix4f pose, int light) implements Submitted {
    }

    /** A posed humanoid body: its arm rotations (x, y, z radians) when it was submitted. */
    public record ModelDraw(String owner, String rightArm, String leftArm, Matrix4f pose, int light) implements Submitted {
    }

    /**
     * Draws only pile up in this list and nothing is ever rendered; Minecraft's collector passes
     * them on to be drawn.
     */
    public final List<Submitted> submitted = new ArrayList<>();

    public void submitItem(LivingEntity holder, ItemStack stack, @Nullable String model, ItemDisplayContext context, Matrix4f pose, int light) {
        submitted.add(new ItemDraw(holder.getName().getString(), stack.copy(), model, context, new Matrix4f(pose), light));
    }

    public void submitArm(LivingEntity owner, HumanoidArm arm, Identifier skin, boolean sleeve, Matrix4f pose, int light) {
        submitted.add(new ArmDraw(owner.getName().getString(), arm, skin, sleeve, new Matrix4f(pose), light));
    }

    public void submitModel(String owner, ModelPart rightArm, ModelPart leftArm, Matrix4f pose, int light) {
        submitted.add(new ModelDraw(owner, rightArm.toString(), leftArm.toString(), new Matrix4f(pose), light));
    }
}
