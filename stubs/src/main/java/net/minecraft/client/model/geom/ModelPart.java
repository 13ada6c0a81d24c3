// Stand-in for Minecraft's ModelPart: one posable part's rotation in radians.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;

    public void resetPose() {
        // Zeroes all rotations; Minecraft's resetPose restores the part's initial pose instead.
        xRot = yRot = zRot = 0;
    }

    @Override
    public String toString() {
        return String.format("(%.3f, %.3f, %.3f)", xRot, yRot, zRot);
    }
}
