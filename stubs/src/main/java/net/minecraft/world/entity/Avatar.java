// Stand-in for Minecraft's Avatar: a humanoid living entity drawn with a player model.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
    protected Avatar(EntityType<?> type, Level level, double maxHealth) {
        super(type, level, maxHealth);
    }
}
