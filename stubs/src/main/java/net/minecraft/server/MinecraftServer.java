// Stand-in for Minecraft's MinecraftServer: one flat overworld, its data, players, tasks and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;

import standin.DataLoader;

public class MinecraftServer {
    private final Path worldDir;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;

    /** Reads the data folders, then builds the overworld. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        DataLoader.load(registryAccess, recipeManager, reloadableRegistries);
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    public Path getWorldPath() {
        return worldDir;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Queues a task for the next tick, as the server thread would. */
    public void execute(Runnable task) {
        // Always queues, even on the server thread, unlike Minecraft, which runs it there at once.
        tasks.add(task);
    }

    /** One tick: queued tasks, then the world. */
    public void tickServer() {
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        overworld.tick();
    }
}
