/*
 * Attaches each avatar's current TreatmentProgress to its render state under the TREATMENT key,
 * where ThirdPersonTreatmentAnimations.pose reads it.
 */
package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.CloudyHealth;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Avatar;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;

public class TreatmentRenderState extends AvatarRenderStateModifier {

    public static final ContextKey<TreatmentProgress> TREATMENT = new ContextKey<>(CloudyHealth.id("treatment"));

    @Override
    public <T extends Avatar & ClientAvatarEntity> void accept(T avatar, AvatarRenderState renderState) {
        // Stores null when no treatment is running, which makes the pose method return without
        // changes.
        renderState.setRenderData(TREATMENT, TreatmentProgress.of(avatar, renderState.partialTick));
    }
}
