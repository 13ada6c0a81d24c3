// Stand-in for NeoForge's RegisterClientExtensionsEvent: mod-bus event attaching client extensions to items.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    /** Registered extensions by item. */
    public static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (ITEMS.putIfAbsent(item, extensions) != null) throw new IllegalStateException("Duplicate client extensions for " + item);
        }
    }
}
