// Stand-in for Minecraft's Chicken: 4 health.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Chicken extends Mob {
    public Chicken(EntityType<Chicken> type, Level level) {
        super(type, level, 4.0);
    }
}
