// Stand-in for Minecraft's GameTestHelper: a test's view of its area, with asserts, delays and spawns.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final ServerLevel level;
    private final Vec3 origin;
    private final List<Entity> spawned = new ArrayList<>();
    private final List<long[]> delayed = new ArrayList<>();
    private final List<Runnable> delayedTasks = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private int mockPlayers;

    public GameTestHelper(ServerLevel level, Vec3 origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void succeed() {
        succeeded = true;
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    public void runAfterDelay(long ticks, Runnable task) {
        delayed.add(new long[] {tick + ticks});
        delayedTasks.add(task);
    }

    /** Advances the test's clock by one tick and runs the tasks that are due. */
    public void tick() {
        tick++;
        for (int i = 0; i < delayed.size(); i++) {
            if (delayed.get(i)[0] == tick) delayedTasks.get(i).run();
        }
    }

    public Vec3 absoluteVec(Vec3 relative) {
        return origin.add(relative);
    }

    public <E extends Entity> E spawn(EntityType<E> type, double x, double y, double z) {
        E entity = type.create(level);
        entity.setPos(absoluteVec(new Vec3(x, y, z)));
        level.addFreshEntity(entity);
        spawned.add(entity);
        return entity;
    }

    /** A player that lives in the test area, ticked with the level. */
    public Player makeMockPlayer(GameType gameMode) {
        // Here a server player added to the level; Minecraft's mock player is a plain Player that
        // is not placed in the level.
        return makeMockServerPlayer(gameMode);
    }

    public ServerPlayer makeMockServerPlayer(GameType gameMode) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "test-mock-player-" + (++mockPlayers));
        player.setGameMode(gameMode);
        player.setPos(origin);
        level.addFreshEntity(player);
        spawned.add(player);
        return player;
    }

    /** Removes what the test spawned. */
    public void cleanUp() {
        spawned.forEach(entity -> {
            entity.discard();
            level.removeEntity(entity);
        });
    }
}
