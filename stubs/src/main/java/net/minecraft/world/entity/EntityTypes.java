// Stand-in for Minecraft's EntityTypes: the vanilla creatures the mod and its tests use.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;

public class EntityTypes {
    public static final EntityType<Chicken> CHICKEN = register("chicken", new EntityType<>(Chicken::new));
    public static final EntityType<Wolf> WOLF = register("wolf", new EntityType<>(Wolf::new));
    public static final EntityType<Villager> VILLAGER = register("villager", new EntityType<>(Villager::new));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new));

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
