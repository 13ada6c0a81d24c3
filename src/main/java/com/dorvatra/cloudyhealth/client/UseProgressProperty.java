package com.dorvatra.cloudyhealth.client;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Item model property {@code cloudy_health:use_progress}: how far the holder is through using this
 * stack, 0 to 1, so item models can switch variants as a treatment goes on.
 */
public record UseProgressProperty() implements RangeSelectItemModelProperty {

    /** The property takes no settings in the item model JSON. */
    public static final MapCodec<UseProgressProperty> MAP_CODEC = MapCodec.unit(new UseProgressProperty());

    /**
     * 0 unless the holder is using this very stack; otherwise the same progress as
     * {@link TreatmentProgress}, at whole ticks.
     */
    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity holder, int seed) {
        // Compared by identity, so an equal stack in the other hand stays at 0.
        if (holder == null || !holder.isUsingItem() || holder.getUseItem() != stack) {
            // Models see 0 both when nothing is in use and when another stack is in use.
            return 0;
        }
        // At least 1, so a stack whose use duration is 0 cannot divide by zero.
        float duration = Math.max(1, stack.getUseDuration(holder));
        // TreatmentProgress's formula with partial tick 0: the first tick counts as one elapsed.
        float elapsed = duration - (holder.getUseItemRemainingTicks() + 1);
        // The clamp keeps the result between 0 and 1. For a 40-tick bandage with 19 ticks left:
        // (40 - 20) / 40 = 0.5. With all 40 left the raw value is -1/40, which clamps to 0.
        return Mth.clamp(elapsed / duration, 0f, 1f);
    }

    /**
     * Returns the unit codec, so the property writes back with no settings.
     */
    @Override
    public MapCodec<UseProgressProperty> type() {
        return MAP_CODEC;
    }
}
