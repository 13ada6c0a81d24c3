/*
 * Builds the handbook's chapter list each time chapters() is called. Each page's title and body
 * are translation keys under one topic key, filled with numbers taken from the configs and then
 * split into paragraphs. Recipe pages also carry a nine-cell grid of item alternatives and their
 * result stacks. The helpers nest: chapter holds pages, shaped and shapeless feed recipe, and both
 * text and recipe end in paragraphs. Formatting helpers turn tick counts into seconds or m:ss
 * strings and half-hearts into a heart phrase. GuideScreen calls chapters() once per screen and
 * walks the returned lists by index.
 */
package com.dorvatra.cloudyhealth.client.book;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The handbook's chapters and pages. The text lives in the lang file and the numbers come
 * from the configs, so changing a config value changes the page with it. The recipe grids
 * shown on the pages are written out here.
 */
public class GuideContent {
    /**
     * Shaped grids use this as an empty cell; recipe turns any cell that is neither an ItemLike
     * nor a List, null included, into an empty slot.
     */
    private static final Object NONE = null;

    /**
     * Passed as a single list cell, so the healing paste grid shows one slot that cycles through
     * these six flowers, in this order, on the screen's shared timer.
     */
    private static final List<ItemLike> FLOWERS =
            List.of(Items.POPPY, Items.DANDELION, Items.CORNFLOWER, Items.ALLIUM,
                    Items.OXEYE_DAISY, Items.AZURE_BLUET);

    /**
     * Chapter order here is the contents order and the order the screen's next and previous
     * buttons walk; every chapter is given at least one page, which the screen's page clamping
     * relies on.
     */
    public static List<GuidePage.Chapter> chapters() {
        List<GuidePage.Chapter> chapters = new ArrayList<>();

        // hearts() yields a translatable component, which paragraphs later flattens into the page
        // text.
        chapters.add(chapter("basics", ModItems.HANDBOOK.get(),
                text("health"),
                text("bleeding", hearts(Config.get(Config.LIGHT_BLEED_DAMAGE))),
                text("using")));

        chapters.add(chapter("bandages", ModItems.BANDAGE.get(),
                shapeless("bandage", new ItemStack(ModItems.BANDAGE.get()),
                        List.of(), Items.STRING, Items.PAPER, Items.STRING),
                shapeless("medicated_bandage", new ItemStack(ModItems.BANDAGE_MEDICATED.get()),
                        List.of(), ModItems.BANDAGE.get(), ModItems.HEALING_PASTE.get())));

        // FLOWERS goes in as one cell, so a single slot cycles through its six flowers. Each args
        // list fills the caption's placeholders in order: adrenaline gets the paste time then the
        // syringe time as m:ss. Morphine first gets its reduction fraction as a rounded percent,
        // e.g. 0.25 gives 25, then the two times.
        chapters.add(chapter("pastes", ModItems.HEALING_PASTE.get(),
                shapeless("healing_paste", new ItemStack(ModItems.HEALING_PASTE.get()),
                        List.of(hearts(Config.get(Config.PASTE_HEAL))),
                        FLOWERS, Items.CACTUS, Items.BOWL),
                text("other_pastes"),
                shapeless("adrenaline", new ItemStack(ModItems.PASTE_ADRENALINE.get()),
                        times(Config.ADRENALINE_PASTE_DURATION, Config.ADRENALINE_DURATION),
                        ModItems.HEALING_PASTE.get(), Items.SUGAR, Items.BLAZE_POWDER),
                shapeless("morphine", new ItemStack(ModItems.PASTE_MORPHINE.get()),
                        args(Math.round(Config.get(Config.MORPHINE_DAMAGE_REDUCTION) * 100),
                                times(Config.MORPHINE_PASTE_DURATION, Config.MORPHINE_DURATION)),
                        ModItems.HEALING_PASTE.get(), Items.POPPY, Items.POPPY, Items.SUGAR),
                shapeless("coagulant", new ItemStack(ModItems.PASTE_COAGULANT.get()),
                        times(Config.COAGULANT_PASTE_DURATION, Config.COAGULANT_DURATION),
                        ModItems.HEALING_PASTE.get(), Items.SLIME_BALL, Items.REDSTONE),
                shapeless("regen", new ItemStack(ModItems.PASTE_REGEN.get()),
                        times(Config.REGEN_PASTE_DURATION, Config.REGEN_SERUM_DURATION),
                        ModItems.HEALING_PASTE.get(), Items.GHAST_TEAR),
                shapeless("antidote", new ItemStack(ModItems.PASTE_ANTIDOTE.get()),
                        List.of(), ModItems.HEALING_PASTE.get(), Items.HONEY_BOTTLE, Items.CHARCOAL)));

        // Shaped cells are read row by row, three per row, and all nine must be given because the
        // screen reads cells 0 to 8. On the filling page the six results and the six pastes in the
        // second cell are in matching order. The screen indexes both with the same cycle value
        // modulo six, so each syringe appears beside the paste that fills it. Arrays.copyOf pads
        // the two cells to nine with nulls, which become empty slots.
        chapters.add(chapter("syringes", ModItems.SYRINGE_STIMPAK.get(),
                shaped("empty_syringe", new ItemStack(ModItems.SYRINGE_EMPTY.get(), 2), List.of(),
                        NONE, Items.LEVER, NONE,
                        Items.IRON_INGOT, Items.GLASS_BOTTLE, Items.IRON_INGOT,
                        NONE, Items.IRON_NUGGET, NONE),
                recipe("filling", List.of(
                                new ItemStack(ModItems.SYRINGE_STIMPAK.get()),
                                new ItemStack(ModItems.SYRINGE_ADRENALINE.get()),
                                new ItemStack(ModItems.SYRINGE_MORPHINE.get()),
                                new ItemStack(ModItems.SYRINGE_COAGULANT.get()),
                                new ItemStack(ModItems.SYRINGE_REGEN_SERUM.get()),
                                new ItemStack(ModItems.SYRINGE_ANTIDOTE.get())),
                        true, List.of(),
                        Arrays.copyOf(new Object[] {ModItems.SYRINGE_EMPTY.get(),
                                List.of(ModItems.HEALING_PASTE.get(), ModItems.PASTE_ADRENALINE.get(),
                                        ModItems.PASTE_MORPHINE.get(), ModItems.PASTE_COAGULANT.get(),
                                        ModItems.PASTE_REGEN.get(), ModItems.PASTE_ANTIDOTE.get())}, 9)),
                shapeless("stimpak", new ItemStack(ModItems.SYRINGE_STIMPAK.get()),
                        List.of(hearts(Config.get(Config.STIMPAK_HEAL))),
                        ModItems.SYRINGE_EMPTY.get(), ModItems.HEALING_PASTE.get()),
                shapeless("super_stimpak", new ItemStack(ModItems.SYRINGE_SUPER_STIMPAK.get()),
                        List.of(), ModItems.SYRINGE_STIMPAK.get(), Items.GOLDEN_APPLE),
                shapeless("repair", new ItemStack(ModItems.SYRINGE_EMPTY.get()),
                        List.of(Math.round(Config.get(Config.SYRINGE_BREAK_CHANCE) * 100)),
                        ModItems.SYRINGE_BROKEN.get(), Items.GLASS_BOTTLE)));

        // The use time is given in whole seconds, unlike the m:ss durations in the paste chapter.
        chapters.add(chapter("medkit", ModItems.MEDKIT.get(),
                shaped("medkit", new ItemStack(ModItems.MEDKIT.get()), List.of(seconds(Config.MEDKIT_USE_TICKS)),
                        ModItems.BANDAGE.get(), ModItems.BANDAGE.get(), ModItems.BANDAGE.get(),
                        ModItems.SYRINGE_STIMPAK.get(), Items.DYE.pick(DyeColor.RED), ModItems.SYRINGE_STIMPAK.get(),
                        Items.LEATHER, Items.LEATHER, Items.LEATHER)));

        // The auto-inject page gets four format arguments in order: the health threshold as a
        // rounded percent, then the three cooldowns in whole seconds.
        chapters.add(chapter("gear", ModItems.MEDIC_BAG.get(),
                shaped("medic_bag", new ItemStack(ModItems.MEDIC_BAG.get()), List.of(),
                        Items.LEATHER, Items.STRING, Items.LEATHER,
                        Items.LEATHER, ModItems.BANDAGE.get(), Items.LEATHER,
                        Items.LEATHER, Items.LEATHER, Items.LEATHER),
                text("auto_inject", Math.round(Config.get(Config.AUTO_INJECT_HEALTH) * 100),
                        seconds(Config.AUTO_INJECT_COOLDOWN_1),
                        seconds(Config.AUTO_INJECT_COOLDOWN_2),
                        seconds(Config.AUTO_INJECT_COOLDOWN_3))));

        chapters.add(chapter("field", Items.EMERALD,
                text("treating_others"),
                text("loot"),
                text("clerics")));

        return chapters;
    }

    /**
     * The key picks the chapter title translation; pages keep the order they are given in.
     */
    private static GuidePage.Chapter chapter(String key, ItemLike icon, GuidePage... pages) {
        return new GuidePage.Chapter(Component.translatable("book.cloudy_health.chapter." + key),
                new ItemStack(icon), List.of(pages));
    }

    /**
     * Title and body share the topic key and differ only in the .title and .text suffixes.
     */
    private static GuidePage text(String key, Object... args) {
        return new GuidePage.Text(Component.translatable("book.cloudy_health." + key + ".title"),
                paragraphs(key, args));
    }

    /**
     * Cells pass through unpadded, so callers must supply all nine.
     */
    private static GuidePage shaped(String key, ItemStack result, List<Object> args, Object... cells) {
        return recipe(key, List.of(result), false, args, cells);
    }

    private static GuidePage shapeless(String key, ItemStack result, List<Object> args, Object... ingredients) {
        // Arrays.copyOf pads with nulls up to nine, so ingredients fill the first cells in order;
        // any beyond nine would be dropped.
        return recipe(key, List.of(result), true, args, Arrays.copyOf(ingredients, 9));
    }

    /** Each cell: null (empty), an ItemLike, or a list of ItemLike (cycled as alternatives). */
    private static GuidePage recipe(String key, List<ItemStack> results, boolean shapeless,
                                    List<Object> args, Object... cells) {
        // Each cell becomes a list of stacks: one stack for a single item, one stack per element
        // for a list (each element is cast to ItemLike), and an empty list otherwise.
        List<List<ItemStack>> grid = new ArrayList<>();
        for (Object cell : cells) {
            if (cell instanceof ItemLike item) {
                grid.add(List.of(new ItemStack(item)));
            } else if (cell instanceof List<?> choices) {
                grid.add(choices.stream()
                        .map(choice -> new ItemStack((ItemLike) choice)).toList());
            } else {
                grid.add(List.of());
            }
        }
        // Shaped and shapeless pages build the grid the same way; the flag only decides whether
        // the screen draws the shapeless label.
        return new GuidePage.Recipe(
                Component.translatable("book.cloudy_health." + key + ".title"),
                grid, results, shapeless, paragraphs(key, args.toArray()));
    }

    /**
     * One translatable blob per topic, paragraphs separated by a blank line. Values come from
     * the configs at the moment the book opens.
     */
    private static List<Component> paragraphs(String key, Object... args) {
        // getString resolves the translation and its arguments here, so the returned paragraphs
        // are fixed literals and nested components such as the hearts phrase are flattened into
        // plain text.
        String blob = Component.translatable("book.cloudy_health." + key + ".text", args).getString();
        // Splitting on a blank line gives one component per paragraph; text with no blank line
        // yields a single paragraph.
        return Arrays.stream(blob.split("\n\n")).map(Component::literal).toList();
    }

    /**
     * Builds a new list with first ahead of rest, since the List.of result from times cannot be
     * added to.
     */
    private static List<Object> args(Object first, List<Object> rest) {
        List<Object> all = new ArrayList<>();
        all.add(first);
        all.addAll(rest);
        return all;
    }

    /**
     * Paste duration first, syringe duration second.
     */
    private static List<Object> times(ModConfigSpec.IntValue paste, ModConfigSpec.IntValue syringe) {
        return List.of(time(paste), time(syringe));
    }

    private static String time(ModConfigSpec.IntValue ticks) {
        // Uses 20 ticks per second, and integer division drops leftover ticks: 1310 ticks is 65
        // seconds, printed as 1:05.
        int seconds = Config.ticks(ticks) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String seconds(ModConfigSpec.IntValue ticks) {
        // Whole seconds, truncated, so 50 ticks gives 2.
        return String.valueOf(Config.ticks(ticks) / 20);
    }

    /** Half-hearts printed as hearts ("6 hearts"), singular when it is one. */
    private static Component hearts(double halfHearts) {
        // For example, 12 half-hearts print as 6 with the plural key, 3 prints as 1.5 with the
        // plural key, and 2 prints as 1 with the singular key.
        double hearts = halfHearts / 2.0;
        String number = hearts == Math.floor(hearts) ? String.valueOf((int) hearts) : String.valueOf(hearts);
        return Component.translatable(hearts == 1 ? "book.cloudy_health.heart" : "book.cloudy_health.hearts", number);
    }
}
