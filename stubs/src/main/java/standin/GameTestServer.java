// Host side, as the game-test server: runs every registered game test, each in a fresh area, and reports.
package standin;

import java.util.Map;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

public class GameTestServer {
    /** Runs the tests, printing a line each and then the totals; returns the number passed. */
    public static int runAll(MinecraftServer server) {
        int passed = 0, failed = 0, area = 0;
        for (Map.Entry<Identifier, GameTestInstance> test : RegisterGameTestsEvent.TESTS.entrySet()) {
            GameTestHelper helper = new GameTestHelper(server.overworld(), new Vec3(area++ * 32, 64, 0));
            String error = run(server, helper, test.getValue());
            helper.cleanUp();
            if (error == null) {
                passed++;
                System.out.println("PASS " + test.getKey());
            } else {
                failed++;
                System.out.println("FAIL " + test.getKey() + ": " + error);
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return passed;
    }

    /** Starts the test, then ticks the server until it succeeds, throws or times out; null when it passed. */
    private static String run(MinecraftServer server, GameTestHelper helper, GameTestInstance test) {
        try {
            // The test starts at once here, while the game first waits out the test's setup ticks.
            test.run(helper);
            for (int tick = 0; !helper.hasSucceeded() && tick < test.info().maxTicks(); tick++) {
                server.tickServer();
                helper.tick();
            }
            return helper.hasSucceeded() ? null : "timed out after " + test.info().maxTicks() + " ticks";
        } catch (RuntimeException e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
    }
}
