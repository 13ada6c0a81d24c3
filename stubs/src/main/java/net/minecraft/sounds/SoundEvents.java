// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent WOOL_PLACE = sound("block.wool.place");
    public static final Holder<SoundEvent> HONEY_DRINK = Holder.direct(sound("item.honey_bottle.drink"));
    public static final SoundEvent BEE_STING = sound("entity.bee.sting");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(sound("item.armor.equip_leather"));
    public static final SoundEvent GLASS_BREAK = sound("block.glass.break");

    /**
     * Sounds are bare values here; Minecraft registers each one in its sound registry.
     */
    private static SoundEvent sound(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
