// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer (every ByteBuf call goes to the wrapped one) plus varints and strings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import java.nio.charset.StandardCharsets;

/** Shares the wrapped buffer's bytes and indexes. */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    /** 7 bits a byte, low bits first; the top bit says another byte follows. */
    public FriendlyByteBuf writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt longer than 5 bytes");
    }

    /** UTF-8 bytes after their count as a varint. */
    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        int length = readVarInt();
        // Checks only the bytes left, unlike Minecraft's readUtf, which also throws past 32767
        // characters.
        if (length < 0 || length > readableBytes()) throw new IndexOutOfBoundsException("String of " + length + " bytes, " + readableBytes() + " left");
        return readCharSequence(length, StandardCharsets.UTF_8).toString();
    }
}
