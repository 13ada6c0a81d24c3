// Stand-in for Minecraft's CompoundTag: named tags in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

/** A map of tags; the typed getters give "", 0 or a new empty compound when the key is missing or of another kind. */
public final class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    private static final long serialVersionUID = 1L;

    public String getString(String key) { return get(key) instanceof StringTag(String s) ? s : ""; }

    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public boolean contains(String key) { return containsKey(key); }
}
