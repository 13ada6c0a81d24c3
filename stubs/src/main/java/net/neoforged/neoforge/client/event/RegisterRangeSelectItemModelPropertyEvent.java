// Stand-in for NeoForge's RegisterRangeSelectItemModelPropertyEvent: mod-bus event naming item model number properties.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterRangeSelectItemModelPropertyEvent extends Event {
    /** Registered property codecs by the id item models name them with. */
    public static final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> PROPERTIES = new LinkedHashMap<>();

    public void register(Identifier id, MapCodec<? extends RangeSelectItemModelProperty> codec) {
        if (PROPERTIES.putIfAbsent(id, codec) != null) throw new IllegalStateException("Duplicate item model property " + id);
    }
}
