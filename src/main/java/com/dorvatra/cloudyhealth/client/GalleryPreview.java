package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.CloudyHealth;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.ChatVisiblity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Unattended screenshot runner. Once the player is in a world it prepares the world,
 * then for each shot dispatches a setup to the integrated server, lets it settle,
 * grabs a screenshot into the game directory and moves on; the client stops after the
 * last shot. Enabled with -Dcloudy_health.preview.gallery=true.
 */
public class GalleryPreview {
    /**
     * Boolean.getBoolean reads a system property and is false when the property is absent, so the
     * runner stays off by default.
     */
    public static final boolean ENABLED = Boolean.getBoolean("cloudy_health.preview.gallery");

    // Shoot a fixed set of world spots instead of the gallery shots.
    private static final boolean SCOUT = Boolean.getBoolean("cloudy_health.preview.scout");

    /**
     * One photograph. {@code onServer} runs on the integrated server for each player.
     * {@code onClient} runs optionally on the client once the shot has settled, before
     * the grab. {@code settleTicks} is how long to wait before that.
     */
    public record Shot(String name, Consumer<ServerPlayer> onServer,
                       Consumer<Minecraft> onClient, int settleTicks) {
        public Shot(String name, Consumer<ServerPlayer> onServer) {
            this(name, onServer, null, 20);
        }
    }

    private static final List<Shot> SHOTS = new ArrayList<>();
    /**
     * index -1 is the world prep phase; next() moves it to 0 for the first shot.
     */
    private static int index = -1;      // -1 = still in setup
    private static int ticks;

    private static void build() {
        if (SCOUT) {
            int i = 0;
            // Fixed spots given as block x and z; the name embeds the index and the coordinates so
            // each file is unique.
            for (int[] at : new int[][]{{0, 0}, {120, 60}, {-140, 120}, {200, -160}, {-80, -200}, {260, 240}, {-260, 40}, {60, 300}}) {
                SHOTS.add(new Shot(String.format("scout_%02d_%d_%d", i++, at[0], at[1]),
                        p -> teleport(p, at[0], at[1], 135, 8)));
            }
        } else
            GalleryShots.add(SHOTS);
    }
    public static void teleport(ServerPlayer p, double x, double z, float yaw, float pitch) {
        ServerLevel level = p.level();
        // Loads the chunk first so the heightmap read below reports the real surface.
        level.getChunk((int) x >> 4, (int) z >> 4);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
        // The +0.5 centres the player on the block and y+1 puts them on top of the surface.
        p.teleportTo(level, x + 0.5, y + 1, z + 0.5, Set.of(), yaw, pitch, false);
    }

    /** Run a server command as the integrated server, with no per-command feedback spam. */
    public static void run(MinecraftServer server, String command) {
        server.getCommands().performPrefixedCommand(
                server.createCommandSourceStack().withSuppressedOutput(), command);
    }

    public static void onClientTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        mc.options.pauseOnLostFocus = false;   // keep running while the window is unfocused
        if (mc.player == null || mc.level == null) return;
        // Built lazily once a world exists; an empty gallery would be rebuilt every tick, and
        // next() would stop the client at once.
        if (SHOTS.isEmpty()) build();
        ticks++;

        if (index < 0) {
            // One-time world prep; then kick off the first shot.
            if (ticks == 20) onServer(mc, p -> {
                MinecraftServer server = p.level().getServer();
                run(server, "gamemode creative @a");
                run(server, "time set 2000");
                run(server, "weather clear 1000000");
                run(server, "gamerule doDaylightCycle false");
                run(server, "gamerule doWeatherCycle false");
                run(server, "gamerule sendCommandFeedback false");
                run(server, "gamerule announceAdvancements false");
                run(server, "kill @e[type=!minecraft:player]");
                run(server, "advancement grant @a everything");
            });
            if (ticks >= 80) next(mc);
            return;
        }

        Shot cur = SHOTS.get(index);
        // After settleTicks, the client hook runs, the frame is grabbed 6 ticks later, and the
        // next shot starts after 10 ticks.
        if (ticks == cur.settleTicks()) {
            if (cur.onClient() != null) cur.onClient().accept(mc);
        } else if (ticks == cur.settleTicks() + 6) {
            // Clear any toast/advancement popups so nothing obscures the frame.
            mc.gui.toastManager().clear();
            Screenshot.grab(mc.gameDirectory, cur.name() + ".png", mc.gameRenderer.mainRenderTarget(),
                    1, msg -> CloudyHealth.LOGGER.info("Gallery: {}", msg.getString()));
        } else if (ticks >= cur.settleTicks() + 10) {
            next(mc);
        }
    }

    private static void next(Minecraft mc) {
        index++;
        ticks = 0;
        // The preview state is reset even after the last shot, before the client stops.
        AnimationPreview.progress = -1f;       // always start a shot from a clean rest pose.
        AnimationPreview.treatingOther = false;
        // Running past the final shot closes the client.
        if (index >= SHOTS.size()) { mc.stop(); return; }
        mc.gui.setScreen(null);                // close any open screen
        mc.gui.toastManager().clear();
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        mc.options.chatVisibility().set(ChatVisiblity.HIDDEN);
        Shot s = SHOTS.get(index);
        if (s.onServer() != null) onServer(mc, s.onServer());
    }

    /** Dispatch {@code action} to every player on the integrated server. */
    static void onServer(Minecraft mc, Consumer<ServerPlayer> action) {
        MinecraftServer server = mc.getSingleplayerServer();
        // Runs on the server thread, because player and level state must not be changed from the
        // client thread; without an integrated server nothing happens.
        if (server != null) server.execute(() -> server.getPlayerList().getPlayers().forEach(action));
    }

}
