// Stand-in for Minecraft's ServerLevel: a flat server world with particles recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    /** A particle burst sent to clients, kept instead of drawn. */
    public record SentParticles(SimpleParticleType type, double x, double y, double z, int count) {
    }

    /** The flat world's surface height. */
    public static final int SURFACE_Y = 64;

    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, server.registryAccess(), new GameRules());
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * The offsets and speed are dropped and count is returned; Minecraft sends the burst to nearby
     * players and returns how many received it.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    public LevelChunk getChunk(int x, int z) {
        return new LevelChunk(x, z);
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return SURFACE_Y;
    }
}
