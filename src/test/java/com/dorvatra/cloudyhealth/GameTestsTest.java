/*
 * Starts a dedicated server in a temporary world, runs the registered game tests through
 * GameTestServer.runAll, compares the count it returns with 22, which matches the 22 test
 * functions LoadTest counts, and then stops the server.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameTestServer;
import standin.Server;

/** Job 16: game-test mode runs every registered game test, and all 22 pass. */
class GameTestsTest {
    @Test
    void allGameTestsPass(@TempDir Path world) {
        MinecraftServer server = Server.start(world, Dist.DEDICATED_SERVER);
        assertEquals(22, GameTestServer.runAll(server));
        Server.stop(server);
    }
}
