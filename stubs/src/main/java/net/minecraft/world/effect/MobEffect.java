// Stand-in for Minecraft's MobEffect: category, colour, attribute modifiers and tick hooks.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    /** A modifier the effect puts on an attribute while active. */
    public record AttributeTemplate(Holder<Attribute> attribute, AttributeModifier modifier) {
    }

    private final MobEffectCategory category;
    private final int color;
    private final List<AttributeTemplate> modifiers = new ArrayList<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        modifiers.add(new AttributeTemplate(attribute, new AttributeModifier(id, amount, operation)));
        return this;
    }

    public List<AttributeTemplate> getAttributeModifiers() {
        return modifiers;
    }

    /** Runs the effect's work; returning false removes the effect. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return false;
    }
}
