// Stand-in for Minecraft's TestData: a test's environment, structure, timeout, setup ticks and whether it must pass.
package net.minecraft.gametest.framework;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public record TestData(Holder<TestEnvironmentDefinition<?>> environment, Identifier structure, int maxTicks, int setupTicks, boolean required) {
}
