// Stand-in for Minecraft's Mob: a living entity that is not a player.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<?> type, Level level, double maxHealth) {
        super(type, level, maxHealth);
    }

    @Override
    protected void die() {
        super.die();
        // Removed at once here; Minecraft removes a dead mob only after its death animation.
        discard();
    }
}
