// Host side: a player's saved attachments, kept under <world>/playerdata/<uuid>.dat between sessions.
package standin;

import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerData {
    private static Path file(MinecraftServer server, ServerPlayer player) {
        return server.getWorldPath().resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    /** Writes every attachment that has a serializer. */
    @SuppressWarnings("unchecked")
    public static void save(MinecraftServer server, ServerPlayer player) {
        CompoundTag attachments = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : player.attachments().entrySet()) {
            MapCodec<Object> codec = (MapCodec<Object>) e.getKey().serializer();
            if (codec == null) continue;
            Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            attachments.put(id.toString(), codec.codec().encodeStart(NbtOps.INSTANCE, e.getValue()).getOrThrow());
        }
        try {
            NbtIo.write(attachments, file(server, player));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Restores the saved attachments of a player who has played on this world before. */
    @SuppressWarnings("unchecked")
    public static void load(MinecraftServer server, ServerPlayer player) {
        Path file = file(server, player);
        if (!Files.isRegularFile(file)) return;
        try {
            CompoundTag attachments = NbtIo.read(file);
            for (Map.Entry<String, Tag> e : attachments.entrySet()) {
                AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(e.getKey()));
                if (type != null && type.serializer() != null) {
                    player.setData(type, type.serializer().codec().parse(NbtOps.INSTANCE, e.getValue()).getOrThrow());
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
