// Stand-in for Minecraft's NbtIo: a CompoundTag to and from a file (Java serialization of the tag classes).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NbtIo {
    private static final ObjectInputFilter TAGS_ONLY = ObjectInputFilter.Config.createFilter("net.minecraft.nbt.*;java.lang.*;java.util.*;!*");

    private NbtIo() {}

    /** Writes the tag, creating missing parent folders and replacing the file. */
    public static void write(CompoundTag tag, Path file) throws IOException {
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            // Files are Java-serialized, not Minecraft's NBT format, so they are not
            // interchangeable.
            out.writeObject(tag);
        }
    }

    /** Reads a tag written by {@link #write}; a missing file throws {@link java.nio.file.NoSuchFileException}. */
    public static CompoundTag read(Path file) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            in.setObjectInputFilter(TAGS_ONLY);
            if (in.readObject() instanceof CompoundTag tag) return tag;
            throw new IOException("Not a compound tag: " + file);
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
