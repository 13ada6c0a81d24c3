// Stand-in for Minecraft's CompoundTag: named tags in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

/** A map of tags; the typed getters give "", 0 or a new empty compound when the key is missing or of another kind. */
public final class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    private static final long serialVersionUID = 1L;

    public void putString(String key, String value) { put(key, new StringTag(value)); }

    public void putInt(String key, int value) { put(key, new NumericTag(value)); }

    public String getString(String key) { return get(key) instanceof StringTag(String s) ? s : ""; }

    public int getInt(String key) { return get(key) instanceof NumericTag(Number n) ? n.intValue() : 0; }

    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public boolean contains(String key) { return containsKey(key); }
}
