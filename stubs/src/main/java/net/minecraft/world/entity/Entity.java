// Stand-in for Minecraft's Entity: position, id, level, ticking and NeoForge data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float xRot, yRot;
    public int tickCount;
    private boolean removed;
    private boolean invisible;
    protected final Random random = new Random();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(@Nullable EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return type != null && type.builtInRegistryHolder().is(tag);
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x(), pos.y(), pos.z());
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    public float getBbHeight() {
        // A fixed 1.0 here, whereas Minecraft derives the height from the entity's dimensions.
        return 1.0F;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /**
     * A java.util.Random here, whereas Minecraft hands out a RandomSource.
     */
    public Random getRandom() {
        return random;
    }

    public Component getName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    public Component getDisplayName() {
        return getName();
    }

    public void tick() {
        // The count goes up inside tick here, whereas in Minecraft the server level raises
        // tickCount just before it calls tick.
        tickCount++;
    }

    public <T> boolean hasData(AttachmentType<T> type) {
        return attachments.containsKey(type);
    }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return hasData(type.get());
    }

    /** The attached value, attaching the type's default first when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        setData(type.get(), value);
    }

    /** Every attachment held, for saving and syncing. */
    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }
}
