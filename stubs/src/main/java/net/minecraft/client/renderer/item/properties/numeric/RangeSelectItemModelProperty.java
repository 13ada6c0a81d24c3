// Stand-in for Minecraft's RangeSelectItemModelProperty: a number an item model picks its variant by.
package net.minecraft.client.renderer.item.properties.numeric;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public interface RangeSelectItemModelProperty {
    float get(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity holder, int seed);

    MapCodec<? extends RangeSelectItemModelProperty> type();
}
