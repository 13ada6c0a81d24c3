// Stand-in for Minecraft's Items: the vanilla items the mod and its data name.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Registers only the items listed here, under the minecraft namespace, with default properties
 * apart from the given tweaks. Minecraft's Items registers every vanilla item with its full
 * properties.
 */
public class Items {
    public static final Item AIR = register("air");
    public static final Item BOWL = register("bowl");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", p -> p.stacksTo(1));
    public static final Item IRON_SWORD = register("iron_sword", p -> p.durability(250));
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item LEVER = register("lever");
    public static final Item STRING = register("string");
    public static final Item PAPER = register("paper");
    public static final Item BOOK = register("book");
    public static final Item LEATHER = register("leather");
    public static final Item SUGAR = register("sugar");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item SLIME_BALL = register("slime_ball");
    public static final Item REDSTONE = register("redstone");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item HONEY_BOTTLE = register("honey_bottle", p -> p.stacksTo(16));
    public static final Item CHARCOAL = register("charcoal");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item CACTUS = register("cactus");
    public static final Item EMERALD = register("emerald");
    public static final Item POPPY = register("poppy");
    public static final Item DANDELION = register("dandelion");
    public static final Item CORNFLOWER = register("cornflower");
    public static final Item ALLIUM = register("allium");
    public static final Item OXEYE_DAISY = register("oxeye_daisy");
    public static final Item AZURE_BLUET = register("azure_bluet");
    public static final Item BONE = register("bone");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final ByColor DYE = new ByColor(new EnumMap<>(Map.of(
            DyeColor.WHITE, register("white_dye"), DyeColor.RED, register("red_dye"), DyeColor.GREEN, register("green_dye"),
            DyeColor.BLUE, register("blue_dye"), DyeColor.BLACK, register("black_dye"))));

    /** One item per dye colour. */
    public record ByColor(Map<DyeColor, Item> items) {
        public Item pick(DyeColor color) {
            return items.get(color);
        }
    }

    private static Item register(String name) {
        return register(name, UnaryOperator.identity());
    }

    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
