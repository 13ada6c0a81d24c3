// Stand-in for NeoForge's RegisterGameTestsEvent: collects test environments and tests on the mod bus.
package net.neoforged.neoforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
    /** Every registered test by id, in registration order. */
    public static final Map<Identifier, GameTestInstance> TESTS = new LinkedHashMap<>();

    public Holder<TestEnvironmentDefinition<?>> registerEnvironment(Identifier id) {
        return Holder.direct(new TestEnvironmentDefinition.Named(id));
    }

    public void registerTest(Identifier id, GameTestInstance test) {
        TESTS.put(id, test);
    }
}
