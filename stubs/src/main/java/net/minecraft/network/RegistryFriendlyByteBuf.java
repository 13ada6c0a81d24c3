// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer stream codecs of items use (items come from the static registry).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Holds no RegistryAccess, unlike Minecraft's, which is built with one.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
