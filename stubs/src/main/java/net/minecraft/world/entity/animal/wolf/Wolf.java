// Stand-in for Minecraft's Wolf: 8 health, 40 once tamed, with an owner.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Wolf extends Mob implements OwnableEntity {
    private @Nullable EntityReference<LivingEntity> owner;

    public Wolf(EntityType<Wolf> type, Level level) {
        super(type, level, 8.0);
    }

    /** Taming raises max health to 40 and heals fully. */
    public void tame(Player player) {
        owner = new EntityReference<>(player.getUUID());
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
        setHealth(getMaxHealth());
    }

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }
}
