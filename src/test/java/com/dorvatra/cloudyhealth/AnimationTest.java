/*
 * Drives a Client built in a temporary game directory through ticks and frames, then reads what
 * its world recorded as submitted draws: item draws, arm draws and whole body models with their
 * arm rotations. Each test starts from holdingBandage, which puts a bandage in the server player's
 * hotbar slot 0 and ticks once before returning. First-person checks read the submission list
 * right after a tick. Third-person checks switch the camera type and call frame, so that the body
 * model is drawn first.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvatra.cloudyhealth.registry.ModItems;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.CameraType;
import net.minecraft.client.renderer.SubmitNodeCollector.ArmDraw;
import net.minecraft.client.renderer.SubmitNodeCollector.ItemDraw;
import net.minecraft.client.renderer.SubmitNodeCollector.ModelDraw;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Client;

/** Job 14: the local player's arms and hands while a treatment is applied, in third and first person. */
class AnimationTest {
    @TempDir
    Path dir;

    private Client holdingBandage() {
        Client client = new Client(dir);
        client.serverPlayer.getInventory().setItem(0, new ItemStack(ModItems.BANDAGE.get()));
        client.tick();
        return client;
    }

    /** An arm's x, y, z rotation from the recorded body. */
    private static double[] rotation(String arm) {
        // Strips the parentheses and splits on comma and space, so a recorded rotation such as
        // "(-0.95, 0.55, 0.0)" becomes {-0.95, 0.55, 0.0}; index 0 is x and index 1 is y.
        return Arrays.stream(arm.replaceAll("[()]", "").split(", ")).mapToDouble(Double::parseDouble).toArray();
    }

    @Test
    void bandagingYourselfWrapsThePresentedArm() {
        Client client = holdingBandage();
        client.serverPlayer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        client.use(InteractionHand.MAIN_HAND);
        // Ticks until 20 ticks of the use remain, capped at 40 ticks so that a use which never
        // reaches that count ends the loop and fails the asserts below instead of hanging.
        for (int i = 0; i < 40 && client.player.getUseItemRemainingTicks() != 20; i++) client.tick();
        assertEquals("cloudy_health:item/bandage", ((ItemDraw) client.world.submitted.getFirst()).model());

        client.tick(); // 20 of the bandage's 40 ticks: use_progress reaches 0.5
        // At half progress the first-person view submits exactly two draws: the bandage in its
        // used model in the NONE display context, and the left arm.
        assertEquals(2, client.world.submitted.size(), client.world.submitted::toString);
        ItemDraw wrap = (ItemDraw) client.world.submitted.get(0);
        assertEquals("cloudy_health:item/bandage_used", wrap.model());
        assertEquals(ItemDisplayContext.NONE, wrap.context());
        // The 0.2 tolerance lets the wrap's translation drift a little while keeping it near
        // (-0.26, -0.20, -0.55).
        assertTrue(wrap.pose().getTranslation(new Vector3f()).distance(-0.26f, -0.20f, -0.55f) < 0.2f, wrap::toString);
        assertEquals(HumanoidArm.LEFT, ((ArmDraw) client.world.submitted.get(1)).arm());

        // Drawing one frame with the front camera makes the body model the first submission, so
        // its arm rotations can be read.
        client.minecraft.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
        client.frame();
        assertEquals("CLOUDY_HEALTH_TWO_ARMED", client.avatar.rightArmPose.name());
        ModelDraw body = (ModelDraw) client.world.submitted.getFirst();
        // The left arm's x and y rotations are pinned to three decimals, while the right arm only
        // has to be raised past -0.9 on x.
        assertEquals(-0.95, rotation(body.leftArm())[0], 1e-3);
        assertEquals(0.55, rotation(body.leftArm())[1], 1e-3);
        assertTrue(rotation(body.rightArm())[0] < -0.9, body::toString);
    }

    @Test
    void treatingAnotherReachesWithOneArm() {
        // The villager one block along x is the patient; interacting with it from the back camera
        // starts a treatment whose arm pose is read ten ticks later.
        Client client = holdingBandage();
        Villager patient = EntityTypes.VILLAGER.create(client.server.overworld());
        patient.setPos(1, 0, 0);
        client.server.overworld().addFreshEntity(patient);
        client.minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        client.interact(patient.getId(), InteractionHand.MAIN_HAND);
        client.run(10);
        assertEquals("CLOUDY_HEALTH_ONE_ARMED", client.avatar.rightArmPose.name());
        ModelDraw body = (ModelDraw) client.world.submitted.getFirst();
        double[] reach = rotation(body.rightArm());
        // The right arm's x only has to fall between -1.53 and -1.45, while its y is pinned at
        // -0.15 and the left arm stays at x 0.
        assertTrue(reach[0] <= -1.45 && reach[0] >= -1.53, body::toString);
        assertEquals(-0.15, reach[1], 1e-3);
        assertEquals(0, rotation(body.leftArm())[0], 1e-3);
    }
}
