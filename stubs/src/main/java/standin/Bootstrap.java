// Host side: registers the vanilla content the stand-in carries, before any mod registers.
package standin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.LootTableIdCondition;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Touching each holder class runs its static registrations.
        Object[] vanilla = {DataComponents.DAMAGE, MobEffects.POISON, Items.AIR, EntityTypes.CHICKEN};
        BuiltInRegistries.LOOT_CONDITION_TYPE.register(Identifier.withDefaultNamespace("random_chance"), LootItemRandomChanceCondition.CODEC);
        BuiltInRegistries.LOOT_CONDITION_TYPE.register(Identifier.fromNamespaceAndPath("neoforge", "loot_table_id"), LootTableIdCondition.CODEC);
    }
}
