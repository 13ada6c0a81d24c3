// Stand-in for Minecraft's LootContext: one roll's params, random and the table being rolled.
package net.minecraft.world.level.storage.loot;

import java.util.Random;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class LootContext {
    /**
     * Keeps the params without any getter. Minecraft's context lets conditions read each
     * parameter.
     */
    private final LootParams params;
    private final Random random;
    private @Nullable Identifier queriedLootTableId;

    public LootContext(LootParams params, Random random) {
        this.params = params;
        this.random = random;
    }

    public Random getRandom() {
        return random;
    }

    public @Nullable Identifier getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(@Nullable Identifier id) {
        this.queriedLootTableId = id;
    }
}
