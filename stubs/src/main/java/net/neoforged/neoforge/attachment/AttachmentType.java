// Stand-in for NeoForge's AttachmentType: data attached to entities, optionally saved and synced.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final @Nullable MapCodec<T> serializer;
    private final @Nullable StreamCodec<?, T> syncCodec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializer = builder.serializer;
        this.syncCodec = builder.syncCodec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    /** The saved form, or null when the attachment is not saved. */
    public @Nullable MapCodec<T> serializer() {
        return serializer;
    }

    public @Nullable StreamCodec<?, T> syncCodec() {
        return syncCodec;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> serializer;
        private StreamCodec<?, T> syncCodec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder<T> sync(StreamCodec<?, T> codec) {
            this.syncCodec = codec;
            return this;
        }

        /**
         * Sets the flag with no check. NeoForge refuses copy-on-death for an attachment that has
         * no serializer.
         */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
