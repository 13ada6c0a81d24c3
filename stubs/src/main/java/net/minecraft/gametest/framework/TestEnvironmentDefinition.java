// Stand-in for Minecraft's TestEnvironmentDefinition: the set-up a test runs in.
package net.minecraft.gametest.framework;

import net.minecraft.resources.Identifier;

public interface TestEnvironmentDefinition<T> {
    /** The stand-in's only environment: a named default with nothing to set up. */
    record Named(Identifier id) implements TestEnvironmentDefinition<Object> {
    }
}
