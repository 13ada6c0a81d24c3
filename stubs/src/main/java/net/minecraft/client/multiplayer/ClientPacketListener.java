// Stand-in for Minecraft's ClientPacketListener: the client's connection; "packets" run on the integrated server's thread.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlagSet;

import org.jspecify.annotations.Nullable;

public class ClientPacketListener {
    private final @Nullable MinecraftServer server;
    private final FeatureFlagSet enabledFeatures;

    public ClientPacketListener(@Nullable MinecraftServer server, FeatureFlagSet enabledFeatures) {
        this.server = server;
        this.enabledFeatures = enabledFeatures;
    }

    public FeatureFlagSet enabledFeatures() {
        return enabledFeatures;
    }

    /** Runs the packet's effect on the server thread for the server's player of that id; nothing without a server. */
    public void send(UUID player, Consumer<ServerPlayer> packet) {
        if (server == null) return;
        // Calls the server player directly instead of encoding a packet and sending it over a
        // connection.
        server.execute(() -> server.getPlayerList().getPlayers().stream()
                .filter(p -> p.getUUID().equals(player)).forEach(packet));
    }
}
