// Stand-in for Minecraft's Villager: 20 health.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    public Villager(EntityType<Villager> type, Level level) {
        super(type, level, 20.0);
    }
}
