// Host side entry: `server <world> [seconds]` runs a dedicated server, `gametest <world>` the game tests, `client <gameDir> [maxTicks]` the client.
package standin;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

public class Main {
    public static void main(String[] args) {
        String mode = args.length > 0 ? args[0] : "server";
        Path world = Path.of(args.length > 1 ? args[1] : "run/world");
        switch (mode) {
            case "server" -> {
                int seconds = args.length > 2 ? Integer.parseInt(args[2]) : 5;
                MinecraftServer server = Server.start(world, Dist.DEDICATED_SERVER);
                // A real dedicated server runs until stopped; here it runs 5 seconds, 100 ticks,
                // by default.
                Server.tick(server, seconds * 20);
                Server.stop(server);
                System.out.println("Server ran " + server.getTickCount() + " ticks on " + world.toAbsolutePath() + " and stopped");
            }
            case "gametest" -> {
                MinecraftServer server = Server.start(world, Dist.DEDICATED_SERVER);
                int passed = GameTestServer.runAll(server);
                Server.stop(server);
                System.exit(passed == RegisterGameTestsEvent.TESTS.size() ? 0 : 1);
            }
            case "client" -> {
                Client client = new Client(world);
                int ticks = client.run(args.length > 2 ? Integer.parseInt(args[2]) : 200);
                client.stop();
                System.out.println("Client ran " + ticks + " ticks and " + (client.minecraft.isRunning() ? "reached its tick cap" : "stopped by itself"));
            }
            default -> throw new IllegalArgumentException("Unknown mode " + mode + " (server, gametest, client)");
        }
    }
}
