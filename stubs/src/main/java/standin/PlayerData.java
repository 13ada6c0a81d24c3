// Host side: a player's saved inventory and attachments, kept under <world>/playerdata/<uuid>.dat between sessions.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerData {
    private static Path file(MinecraftServer server, ServerPlayer player) {
        return server.getWorldPath().resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    /** Writes the inventory and every attachment that has a serializer. */
    @SuppressWarnings("unchecked")
    public static void save(MinecraftServer server, ServerPlayer player) {
        CompoundTag attachments = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : player.attachments().entrySet()) {
            MapCodec<Object> codec = (MapCodec<Object>) e.getKey().serializer();
            if (codec == null) continue;
            Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            attachments.put(id.toString(), codec.codec().encodeStart(NbtOps.INSTANCE, e.getValue()).getOrThrow());
        }
        CompoundTag inventory = new CompoundTag();
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) inventory.put(String.valueOf(slot), ItemStackTemplate.CODEC.encodeStart(NbtOps.INSTANCE, ItemStackTemplate.fromStack(stack)).getOrThrow());
        }
        // Only these two compounds are written, keyed by slot number and attachment id, unlike the
        // vanilla playerdata file, which also holds the player's position, health, experience and
        // other entity data, so none of that survives between sessions here.
        CompoundTag data = new CompoundTag();
        data.put("attachments", attachments);
        data.put("inventory", inventory);
        try {
            NbtIo.write(data, file(server, player));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Restores the saved inventory and attachments of a player who has played on this world before. */
    @SuppressWarnings("unchecked")
    public static void load(MinecraftServer server, ServerPlayer player) {
        Path file = file(server, player);
        if (!Files.isRegularFile(file)) return;
        try {
            CompoundTag data = NbtIo.read(file);
            data.getCompound("inventory").forEach((slot, tag) -> {
                ItemStackTemplate item = ItemStackTemplate.CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow();
                player.getInventory().setItem(Integer.parseInt(slot), new ItemStack(item.item(), item.count(), item.components()));
            });
            CompoundTag attachments = data.getCompound("attachments");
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
