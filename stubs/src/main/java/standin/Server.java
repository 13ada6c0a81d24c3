// Host side: starts a server on a world folder (config, data, started event), ticks it and stops it.
package standin;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class Server {
    /** Loads the mods (once), the world's server configs and data, then posts ServerStartedEvent. */
    public static MinecraftServer start(Path world, Dist side) {
        return start(world, side, MinecraftServer::new);
    }

    /** The same start for a server of another kind (the client's integrated server). */
    public static <S extends MinecraftServer> S start(Path world, Dist side, Function<Path, S> make) {
        Loader.load(side);
        for (ModContainer mod : Loader.mods()) {
            for (ModConfig config : mod.getConfigs()) {
                if (config.type() == ModConfig.Type.SERVER) {
                    ConfigFiles.load(config.spec(), world.resolve("serverconfig").resolve(config.fileName()));
                }
            }
        }
        S server = make.apply(world);
        // Only ServerStartedEvent is posted; a real NeoForge server first posts
        // ServerAboutToStartEvent and ServerStartingEvent too.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Runs ticks back to back, 20 per game second, without sleeping. */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Saves the players and unloads the server configs. */
    public static void stop(MinecraftServer server) {
        server.getPlayerList().saveAll();
        for (ModContainer mod : Loader.mods()) {
            mod.getConfigs().stream().filter(c -> c.type() == ModConfig.Type.SERVER).forEach(c -> ConfigFiles.unload(c.spec()));
        }
    }
}
