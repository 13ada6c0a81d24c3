// Stand-in for Minecraft's Level: the entities of a world, its random, sounds and rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

public abstract class Level {
    /** A sound played in the level, kept instead of played. */
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final Random random = new Random();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final GameRules gameRules;

    protected Level(boolean clientSide, RegistryAccess registryAccess, GameRules gameRules) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
        this.gameRules = gameRules;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public @Nullable Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities.values());
    }

    /**
     * Always stores the entity, replacing any entity with the same id, and returns true.
     * Minecraft's level can refuse an entity and return false.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
    }

    /**
     * The except player is ignored here. Minecraft plays the sound to nearby players other than
     * that one.
     */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    /** Ticks every entity; removed ones leave the level. */
    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) entity.tick();
            if (entity.isRemoved()) entities.remove(entity.getId());
        }
    }
}
