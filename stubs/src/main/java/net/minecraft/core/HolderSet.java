// Stand-in for Minecraft's HolderSet: the entries of a tag.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    int size();

    /** A tag's entries, as data listed them. */
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {
        @Override
        public int size() {
            return contents.size();
        }
    }
}
