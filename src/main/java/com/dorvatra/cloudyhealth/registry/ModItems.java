/*
 * Registers the mod's items and its one creative tab through two deferred registers, each entry
 * queued as a static field while the class initialises. Medical items are MedicalItem instances
 * set up by a Settings builder that carries the treatment, use time, animation, sounds, leftover
 * item and tooltip lines; paste() and syringe() add their group's shared settings before
 * registering. Config values are read through suppliers, so use times, heal amounts and tooltip
 * numbers follow the current config rather than being fixed at registration. Field order matters
 * because Java runs static initialisers top to bottom: syringe() reads SYRINGE_EMPTY and
 * SYRINGE_BROKEN, which must already be set when the syringe fields are built.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.item.HandbookItem;
import com.dorvatra.cloudyhealth.item.MedicBagItem;
import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.item.Treatment;
import com.dorvatra.cloudyhealth.item.TreatmentAnimation;
import com.dorvatra.cloudyhealth.item.Treatments;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registry handles and helpers; touching any field loads the class and queues
 * every entry in ITEMS and TABS.
 */
public class ModItems {

    /**
     * Each registerItem or registerSimpleItem call on this register queues an item under the
     * cloudy_health namespace with the given path, such as cloudy_health:bandage.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("cloudy_health");

    /**
     * Creative tabs live in their own registry, so they need a separate register in the same
     * namespace.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cloudy_health");

    /**
     * Shared by HEALING_PASTE and every item built through paste(), so all pastes stack to the
     * same size.
     */
    private static final int PASTE_STACK_SIZE = 8;
    /**
     * Used by both bandage variants.
     */
    private static final int BANDAGE_STACK_SIZE = 16;

    // ---- Handbook + bag ------------------------------------------------------------------
    public static final DeferredItem<HandbookItem> HANDBOOK =
            ITEMS.registerItem("handbook", HandbookItem::new, p -> p.stacksTo(1));

    /**
     * The bag, like the handbook, is limited to one per stack.
     */
    public static final DeferredItem<MedicBagItem> MEDIC_BAG =
            ITEMS.registerItem("medic_bag", MedicBagItem::new, p -> p.stacksTo(1));

    // ---- Syringe leftovers after use ------------------------------------------------------
    public static final DeferredItem<Item> SYRINGE_EMPTY =
            ITEMS.registerSimpleItem("syringe_empty");
    /**
     * Passed to syringe() as the item a syringe breaks into, while SYRINGE_EMPTY is its normal
     * leftover; both must be declared above the syringe fields or syringe() would read null.
     */
    public static final DeferredItem<Item> SYRINGE_BROKEN =
            ITEMS.registerSimpleItem("syringe_broken");

    // ---- Bandages: stack to 16 ------------------------------------------------------------
    public static final DeferredItem<MedicalItem> BANDAGE =
            ITEMS.registerItem("bandage",
                    p -> new MedicalItem(p, new MedicalItem.Settings(Treatments::bandage)
                            .useTicks(() -> Config.ticks(Config.BANDAGE_USE_TICKS))
                            .animation(TreatmentAnimation.BANDAGE)
                            .sound(SoundEvents.WOOL_PLACE)
                            .tooltip(line("item.cloudy_health.bandage.description_0"))
                            .tooltip(line("item.cloudy_health.bandage.description_1"))),
                    p -> p.stacksTo(BANDAGE_STACK_SIZE));

    /**
     * Shares the plain bandage's use time, animation, sound and stack size; only the treatment and
     * the tooltip keys differ.
     */
    public static final DeferredItem<MedicalItem> BANDAGE_MEDICATED =
            ITEMS.registerItem("bandage_medicated",
                    p -> new MedicalItem(p, new MedicalItem.Settings(Treatments::medicatedBandage)
                            .useTicks(() -> Config.ticks(Config.BANDAGE_USE_TICKS))
                            .animation(TreatmentAnimation.BANDAGE)
                            .sound(SoundEvents.WOOL_PLACE)
                            .tooltip(line("item.cloudy_health.bandage_medicated.description_0"))
                            .tooltip(line("item.cloudy_health.bandage_medicated.description_1"))),
                    p -> p.stacksTo(BANDAGE_STACK_SIZE));

    // ---- Medical pastes: eaten, leave a bowl behind ---------------------------------------

    public static final DeferredItem<MedicalItem> HEALING_PASTE =
            ITEMS.registerItem("healing_paste",
                    p -> new MedicalItem(p, new MedicalItem.Settings(
                            Treatments.heal(() -> Config.amount(Config.PASTE_HEAL)))
                            .useTicks(() -> Config.ticks(Config.PASTE_USE_TICKS))
                            .animation(ItemUseAnimation.EAT)
                            .sound(SoundEvents.HONEY_DRINK.value())
                            .remainder(() -> Items.BOWL)
                            .tooltip(hearts(Config.PASTE_HEAL))),
                    p -> p.craftRemainder(Items.BOWL).stacksTo(PASTE_STACK_SIZE));

    /**
     * Reuses the regen serum's tooltip key but fills it with the paste's own duration, so the two
     * items can show different seconds from the same text.
     */
    public static final DeferredItem<MedicalItem> PASTE_REGEN = paste("paste_regen",
            new MedicalItem.Settings(Treatments.effect(MobEffects.REGENERATION,
                    () -> Config.ticks(Config.REGEN_PASTE_DURATION), 0))
                    .tooltip(seconds("item.cloudy_health.syringe_regen_serum.description_0",
                            Config.REGEN_PASTE_DURATION)));

    /**
     * Uses the adrenaline syringe's tooltip keys with the paste's own duration setting.
     */
    public static final DeferredItem<MedicalItem> PASTE_ADRENALINE = paste("paste_adrenaline",
            new MedicalItem.Settings(Treatments.effect(ModEffects.ADRENALINE,
                    () -> Config.ticks(Config.ADRENALINE_PASTE_DURATION), 0))
                    .tooltip(seconds("item.cloudy_health.syringe_adrenaline.description_0",
                            Config.ADRENALINE_PASTE_DURATION))
                    .tooltip(line("item.cloudy_health.syringe_adrenaline.description_1")));

    /**
     * The first tooltip argument turns the reduction fraction into a rounded percent, e.g. 0.35
     * becomes 35; the second is the duration in whole seconds by integer division, e.g. 610 ticks
     * becomes 30.
     */
    public static final DeferredItem<MedicalItem> PASTE_MORPHINE = paste("paste_morphine",
            new MedicalItem.Settings(Treatments.effect(ModEffects.MORPHINE,
                    () -> Config.ticks(Config.MORPHINE_PASTE_DURATION), 0))
                    .tooltip(() -> Component.translatable(
                            "item.cloudy_health.syringe_morphine.description_0",
                            Math.round(Config.get(Config.MORPHINE_DAMAGE_REDUCTION) * 100.0),
                            Config.ticks(Config.MORPHINE_PASTE_DURATION) / 20))
                    .tooltip(line("item.cloudy_health.syringe_morphine.description_1")));

    // Stops bleeding and applies the coagulated effect on top.
    public static final DeferredItem<MedicalItem> PASTE_COAGULANT = paste("paste_coagulant",
            new MedicalItem.Settings(((Treatment) Treatments::stopBleeding)
                    .and(Treatments.effect(ModEffects.COAGULATED,
                            () -> Config.ticks(Config.COAGULANT_PASTE_DURATION), 0)))
                    .tooltip(line("item.cloudy_health.syringe_coagulant.description_0"))
                    .tooltip(seconds("item.cloudy_health.syringe_coagulant.description_1",
                            Config.COAGULANT_PASTE_DURATION)));

    // Cures poison, hunger and nausea.
    public static final DeferredItem<MedicalItem> PASTE_ANTIDOTE = paste("paste_antidote",
            new MedicalItem.Settings(Treatments.cure(MobEffects.POISON, MobEffects.HUNGER,
                    MobEffects.NAUSEA))
                    .tooltip(line("item.cloudy_health.paste_antidote.description_0")));

    // ---- Syringes: leave an empty syringe, may break on use ------------------------------

    private static DeferredItem<MedicalItem> syringe(String id, MedicalItem.Settings settings) {
        // Mutates the passed settings in place, so every syringe gets the same use time,
        // animation, sound, empty-syringe leftover and break outcome; the break chance supplier
        // reads the config on each call.
        settings.useTicks(() -> Config.ticks(Config.SYRINGE_USE_TICKS))
                .animation(TreatmentAnimation.SYRINGE)
                .soundAt(0.32f, SoundEvents.BEE_STING)
                .remainder(SYRINGE_EMPTY)
                .breaksInto(SYRINGE_BROKEN, () -> Config.amount(Config.SYRINGE_BREAK_CHANCE));
        // The factory captures this one settings object, and syringes never stack.
        return ITEMS.registerItem(id, p -> new MedicalItem(p, settings), p -> p.stacksTo(1));
    }

    /**
     * The tooltip shows the configured health amount halved into hearts, so a value of 8 reads as
     * 4.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_STIMPAK = syringe("syringe_stimpak",
            new MedicalItem.Settings(Treatments.heal(() -> Config.amount(Config.STIMPAK_HEAL)))
                    .tooltip(hearts(Config.STIMPAK_HEAL)));

    /**
     * Unlike the stimpak, the heal amount has no config value, so the tooltip is a fixed line.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_SUPER_STIMPAK = syringe("syringe_super_stimpak",
            new MedicalItem.Settings(Treatments::fullHeal)
                    .tooltip(line("tooltip.cloudy_health.full_heal")));

    /**
     * Same effect and tooltip key as PASTE_REGEN, but timed by the serum's own duration setting.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_REGEN_SERUM = syringe("syringe_regen_serum",
            new MedicalItem.Settings(Treatments.effect(MobEffects.REGENERATION,
                    () -> Config.ticks(Config.REGEN_SERUM_DURATION), 0))
                    .tooltip(seconds("item.cloudy_health.syringe_regen_serum.description_0",
                            Config.REGEN_SERUM_DURATION)));

    /**
     * Timed by ADRENALINE_DURATION, the syringe's setting, not the paste's.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_ADRENALINE = syringe("syringe_adrenaline",
            new MedicalItem.Settings(Treatments.effect(ModEffects.ADRENALINE,
                    () -> Config.ticks(Config.ADRENALINE_DURATION), 0))
                    .tooltip(seconds("item.cloudy_health.syringe_adrenaline.description_0",
                            Config.ADRENALINE_DURATION))
                    .tooltip(line("item.cloudy_health.syringe_adrenaline.description_1")));

    /**
     * Same tooltip arithmetic as PASTE_MORPHINE, but with the syringe's duration.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_MORPHINE = syringe("syringe_morphine",
            new MedicalItem.Settings(Treatments.effect(ModEffects.MORPHINE,
                    () -> Config.ticks(Config.MORPHINE_DURATION), 0))
                    .tooltip(() -> Component.translatable(
                            "item.cloudy_health.syringe_morphine.description_0",
                            Math.round(Config.get(Config.MORPHINE_DAMAGE_REDUCTION) * 100.0),
                            Config.ticks(Config.MORPHINE_DURATION) / 20))
                    .tooltip(line("item.cloudy_health.syringe_morphine.description_1")));

    /**
     * Like the coagulant paste, the combined treatment stops bleeding and then adds the coagulated
     * effect, here with the syringe's duration.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_COAGULANT = syringe("syringe_coagulant",
            new MedicalItem.Settings(((Treatment) Treatments::stopBleeding)
                    .and(Treatments.effect(ModEffects.COAGULATED,
                            () -> Config.ticks(Config.COAGULANT_DURATION), 0)))
                    .tooltip(line("item.cloudy_health.syringe_coagulant.description_0"))
                    .tooltip(seconds("item.cloudy_health.syringe_coagulant.description_1",
                            Config.COAGULANT_DURATION)));

    /**
     * Uses the general cureAfflictions treatment rather than the fixed list of three effects that
     * PASTE_ANTIDOTE cures.
     */
    public static final DeferredItem<MedicalItem> SYRINGE_ANTIDOTE = syringe("syringe_antidote",
            new MedicalItem.Settings(Treatments::cureAfflictions)
                    .tooltip(line("tooltip.cloudy_health.cures_harmful")));

    // ---- Medkit: four uses, cures harmful effects and fully heals -------------------------

    public static final DeferredItem<MedicalItem> MEDKIT =
            ITEMS.registerItem("medkit",
                    p -> new MedicalItem(p, new MedicalItem.Settings(
                            ((Treatment) Treatments::cureAfflictions).and(Treatments::fullHeal))
                            .useTicks(() -> Config.ticks(Config.MEDKIT_USE_TICKS))
                            .animation(TreatmentAnimation.MEDKIT)
                            .soundAt(0.1f, SoundEvents.ARMOR_EQUIP_LEATHER.value())
                            .soundAt(0.3f, SoundEvents.WOOL_PLACE)
                            .soundAt(0.66f, SoundEvents.BEE_STING)
                            .sound(SoundEvents.ARMOR_EQUIP_LEATHER.value())
                            .tooltip(line("tooltip.cloudy_health.full_heal"))
                            .tooltip(line("tooltip.cloudy_health.cures_harmful"))
                            .tooltip(line("item.cloudy_health.medkit.description_0"))),
                    p -> p.durability(4));

    // ---- The creative tab ----------------------------------------------------------------

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("cloudy_health_c_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("item_group.cloudy_health.cloudy_health_c_tab"))
                    .icon(() -> BANDAGE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The holders are only resolved when this callback runs, after
                        // registration, and the order of accept calls is the order the items show
                        // in the tab.
                        output.accept(HANDBOOK.get());
                        output.accept(BANDAGE.get());
                        output.accept(BANDAGE_MEDICATED.get());
                        output.accept(HEALING_PASTE.get());
                        output.accept(PASTE_REGEN.get());
                        output.accept(PASTE_ADRENALINE.get());
                        output.accept(PASTE_MORPHINE.get());
                        output.accept(PASTE_COAGULANT.get());
                        output.accept(PASTE_ANTIDOTE.get());
                        output.accept(MEDKIT.get());
                        output.accept(MEDIC_BAG.get());
                        // The syringe leftovers are listed too, so they can be taken from the tab
                        // even though they have no treatment.
                        output.accept(SYRINGE_EMPTY.get());
                        output.accept(SYRINGE_BROKEN.get());
                        output.accept(SYRINGE_STIMPAK.get());
                        output.accept(SYRINGE_SUPER_STIMPAK.get());
                        output.accept(SYRINGE_REGEN_SERUM.get());
                        output.accept(SYRINGE_ADRENALINE.get());
                        output.accept(SYRINGE_MORPHINE.get());
                        output.accept(SYRINGE_COAGULANT.get());
                        output.accept(SYRINGE_ANTIDOTE.get());
                    }).build());

    // ---- Tooltip helpers ---------------------------------------------------------------

    private static Supplier<Component> line(String key) {
        // The key is translated each time the supplier is called, not once at registration.
        return () -> Component.translatable(key);
    }

    private static Supplier<Component> seconds(String key, ModConfigSpec.IntValue ticks) {
        // Integer division drops partial seconds: 300 ticks show as 15, and 319 ticks also show as
        // 15.
        return () -> Component.translatable(key, Config.ticks(ticks) / 20);
    }

    private static Supplier<Component> hearts(ModConfigSpec.DoubleValue health) {
        return () -> {
            // Config health is in half-heart points, so halving gives hearts: 6.0 becomes 3.0 and
            // 5.0 becomes 2.5.
            double h = Config.get(health) / 2.0;
            // Whole values are cast to int so 3.0 prints as "3", while 2.5 keeps its decimal.
            String amount = h == Math.floor(h) ? String.valueOf((int) h) : String.valueOf(h);
            return Component.translatable("tooltip.cloudy_health.heals", amount);
        };
    }

    /** Applies the shared paste settings (eat animation, bowl remainder) and registers the item. */
    private static DeferredItem<MedicalItem> paste(String id, MedicalItem.Settings settings) {
        // Applies the same use time, animation, sound and bowl leftover that HEALING_PASTE sets
        // inline, mutating the passed settings.
        settings.useTicks(() -> Config.ticks(Config.PASTE_USE_TICKS))
                .animation(ItemUseAnimation.EAT)
                .sound(SoundEvents.HONEY_DRINK.value())
                .remainder(() -> Items.BOWL);
        // craftRemainder also returns the bowl when a paste is used as a crafting ingredient,
        // alongside the use-time remainder set above.
        return ITEMS.registerItem(id, p -> new MedicalItem(p, settings),
                p -> p.craftRemainder(Items.BOWL).stacksTo(PASTE_STACK_SIZE));
    }
}
