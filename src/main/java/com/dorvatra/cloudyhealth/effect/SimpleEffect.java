/*
 * A MobEffect with only a category and colour, and no tick behaviour of its own.
 */
package com.dorvatra.cloudyhealth.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SimpleEffect extends MobEffect {
    public SimpleEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
