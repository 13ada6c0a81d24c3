/*
 * Sends nine main-hand bandage grip candidates to a Sink. All share one base pose (3, 3, -0.72,
 * scale 0.30) and differ only in the second pose's x and y offsets and its y and z rotations. Each
 * id names the values it varies, such as c_x40_rz25 with x 0.40 and roll 25.
 */
package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;

/** Single-bandage grip/angle candidates for the animation preview. */
public class PreviewCandidates {

    /** Receives one candidate: id, item, base grip, pose, active hand. */
    public interface Sink {
        /**
         * The item comes in as a supplier, so ModItems.BANDAGE is passed through without being
         * resolved here.
         */
        void accept(String id, Supplier<? extends Item> item,
                Pose base, Pose pose, InteractionHand hand);
    }

    /** Bandage candidates sharing one base grip, differing in offset, yaw and roll. */
    public static void add(Sink sink) {
        sink.accept("a_x30_y30", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.30f, 0.30f, 0, 0, 20, 0), InteractionHand.MAIN_HAND);
        sink.accept("b_rz15", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.30f, 0.30f, 0, 0, 20, 15), InteractionHand.MAIN_HAND);
        sink.accept("c_x40_rz25", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.40f, 0.30f, 0, 0, 20, 25), InteractionHand.MAIN_HAND);
        sink.accept("d_y40_rz15", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.35f, 0.40f, 0, 0, 20, 15), InteractionHand.MAIN_HAND);
        sink.accept("e_rz-15", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.35f, 0.25f, 0, 0, 20, -15), InteractionHand.MAIN_HAND);
        sink.accept("f_ry35_rz-20", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.45f, 0.35f, 0, 0, 35, -20), InteractionHand.MAIN_HAND);
        sink.accept("g_y45", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.30f, 0.45f, 0, 0, 20, 0), InteractionHand.MAIN_HAND);
        sink.accept("h_ry45_rz-25", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.50f, 0.30f, 0, 0, 45, -25), InteractionHand.MAIN_HAND);
        sink.accept("i_ry0_rz10", ModItems.BANDAGE,
                new Pose(3f, 3f, -0.72f, 0, 0, 0, 0.30f), new Pose(0.25f, 0.35f, 0, 0, 0, 10), InteractionHand.MAIN_HAND);
    }
}
