package com.dorvatra.cloudyhealth.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "cloudy_health");

    /** Sentinel for "no target" in the synced target entity id. */
    public static final int NO_TARGET = -1;

    /**
     * Entity id targeted by an ongoing treatment action, or {@link #NO_TARGET}. Synced to clients.
     */
    public static final Supplier<AttachmentType<Integer>> TREATMENT_TARGET =
        ATTACHMENTS.register("treatment_target", () ->
            AttachmentType.builder(() -> NO_TARGET)
                .sync(ByteBufCodecs.VAR_INT)
                .build()
        );

    /**
     * Whether a player has already been given the medic handbook; saved and kept across deaths.
     */
    public static final Supplier<AttachmentType<Boolean>> RECEIVED_HANDBOOK =
        ATTACHMENTS.register("received_handbook", () ->
            AttachmentType.builder(() -> false)
                .serialize(Codec.BOOL.fieldOf("received"))
                .copyOnDeath()
                .build()
        );

    /** Convenience: the targeted entity id, or {@link #NO_TARGET} when none / not attached. */
    public static int treatmentTarget(Entity entity) {
        // Checking hasData first avoids creating and attaching the default value just by reading
        // it.
        return entity.hasData(TREATMENT_TARGET) ? entity.getData(TREATMENT_TARGET) : NO_TARGET;
    }
}
