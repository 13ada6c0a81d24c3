// Stand-in for Minecraft's CommandSourceStack: who runs a command (here the server) and whether it reports back.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final MinecraftServer server;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server) {
        this(server, false);
    }

    private CommandSourceStack(MinecraftServer server, boolean silent) {
        this.server = server;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, true);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Feedback goes to the server log unless output is suppressed. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Only logged here; Minecraft also tells the source and, when asked, the operators.
        if (!silent) LOGGER.info("[Server] {}", message.get().getString());
    }

    /** Failures are always logged. */
    public void sendFailure(Component message) {
        LOGGER.warn("[Server] {}", message.getString());
    }
}
