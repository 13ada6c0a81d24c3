// Stand-in for Minecraft's NBT Tag: the kinds of tag a save holds.
package net.minecraft.nbt;

import java.io.Serializable;

public sealed interface Tag extends Serializable permits CompoundTag, ListTag, StringTag, NumericTag {}
