// Stand-in for Minecraft's HumanoidModel: two arms posed from a render state and its arm poses.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.neoforge.client.IArmPoseTransformer;

import org.jspecify.annotations.Nullable;

public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();

    /** Arms at rest, then each arm in its pose. */
    public void setupAnim(T state) {
        rightArm.resetPose();
        leftArm.resetPose();
        // A slow idle sway, as arms hang.
        float sway = (float) Math.sin(state.ageInTicks * 0.067f) * 0.05f;
        rightArm.zRot = 0.05f + sway;
        leftArm.zRot = -0.05f - sway;
        // A pose that also moves the other arm goes last, so the other arm's own pose can't undo it.
        if (state.leftArmPose.affectsOffhandPose()) {
            poseArm(state.rightArmPose, HumanoidArm.RIGHT, state);
            poseArm(state.leftArmPose, HumanoidArm.LEFT, state);
        } else {
            poseArm(state.leftArmPose, HumanoidArm.LEFT, state);
            poseArm(state.rightArmPose, HumanoidArm.RIGHT, state);
        }
    }

    private void poseArm(ArmPose pose, HumanoidArm arm, T state) {
        ModelPart part = arm == HumanoidArm.RIGHT ? rightArm : leftArm;
        if (pose == ArmPose.ITEM) {
            // Holding an item lifts the arm a little forward.
            part.xRot = part.xRot * 0.5f - (float) Math.PI / 10;
        } else if (pose == ArmPose.BLOCK) {
            part.xRot = part.xRot * 0.5f - 0.94f;
        } else {
            // Vanilla poses have no transformer, so bow, crossbow, spear, spyglass, horn and brush
            // arms stay at rest here; Minecraft's poses each of them.
            pose.applyTransform(this, state, arm);
        }
    }

    /**
     * How an arm holds its item. Vanilla's constants plus those added at load time from
     * META-INF/enumextensions.json (see standin.EnumExtensions), which is why this is a class with an
     * open list of values instead of a Java enum.
     */
    public static final class ArmPose {
        private static final List<ArmPose> VALUES = new ArrayList<>();

        public static final ArmPose EMPTY = new ArmPose("EMPTY", false, false, null);
        public static final ArmPose ITEM = new ArmPose("ITEM", false, false, null);
        public static final ArmPose BLOCK = new ArmPose("BLOCK", false, false, null);
        public static final ArmPose BOW_AND_ARROW = new ArmPose("BOW_AND_ARROW", true, false, null);
        public static final ArmPose THROW_SPEAR = new ArmPose("THROW_SPEAR", false, false, null);
        public static final ArmPose CROSSBOW_CHARGE = new ArmPose("CROSSBOW_CHARGE", true, false, null);
        public static final ArmPose CROSSBOW_HOLD = new ArmPose("CROSSBOW_HOLD", true, false, null);
        public static final ArmPose SPYGLASS = new ArmPose("SPYGLASS", false, false, null);
        public static final ArmPose TOOT_HORN = new ArmPose("TOOT_HORN", false, false, null);
        public static final ArmPose BRUSH = new ArmPose("BRUSH", false, false, null);

        private final String name;
        private final int ordinal;
        private final boolean affectsOffhandPose;
        private final @Nullable IArmPoseTransformer transformer;

        /** Also the constructor the enum extension loader calls, with the name first. */
        private ArmPose(String name, boolean twoHanded, boolean affectsOffhandPose, @Nullable IArmPoseTransformer transformer) {
            // twoHanded is accepted but not kept, and there is no isTwoHanded(), which Minecraft's
            // ArmPose has.
            this.name = name;
            this.affectsOffhandPose = affectsOffhandPose;
            this.transformer = transformer;
            synchronized (VALUES) {
                if (VALUES.stream().anyMatch(v -> v.name.equals(name))) throw new IllegalStateException("Duplicate ArmPose " + name);
                this.ordinal = VALUES.size();
                VALUES.add(this);
            }
        }

        public static ArmPose[] values() {
            synchronized (VALUES) {
                return VALUES.toArray(ArmPose[]::new);
            }
        }

        public static ArmPose valueOf(String name) {
            for (ArmPose pose : values()) {
                if (pose.name.equals(name)) return pose;
            }
            throw new IllegalArgumentException("No ArmPose " + name);
        }

        public String name() {
            return name;
        }

        public int ordinal() {
            return ordinal;
        }

        public boolean affectsOffhandPose() {
            return affectsOffhandPose;
        }

        /** Runs the pose's transformer; vanilla poses have none. */
        public <S extends HumanoidRenderState> void applyTransform(HumanoidModel<S> model, S state, HumanoidArm arm) {
            if (transformer != null) transformer.applyTransform(model, state, arm);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
