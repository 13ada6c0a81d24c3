// Stand-in for Minecraft's PlayerList: joins players (posting the login event) and restores their saved data.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import standin.PlayerData;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * A copy, unlike Minecraft's getPlayers, which gives the live list.
     */
    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    /** Places a new player in the overworld, loads their saved attachments, then posts the login event. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        PlayerData.load(server, player);
        server.overworld().addFreshEntity(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Saves every player's attachments. */
    public void saveAll() {
        players.forEach(player -> PlayerData.save(server, player));
    }
}
