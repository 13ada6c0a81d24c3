/*
 * Declares every server option of the mod on one ModConfigSpec builder inside a static block,
 * nesting keys under general, bleeding, autoInject and items sections with push and pop, then
 * builds SPEC from it. Other code reads the options through get, ticks and amount, which return
 * the declared default while the spec is not loaded and the loaded value once it is. The two
 * effect-list options hold identifier strings, and lists tests whether a given effect's registry
 * id appears in one of them.
 */
package com.dorvatra.cloudyhealth;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /** Who medical items can be used on by right-clicking them. Sneak to always treat yourself. */
    public enum TreatOthers { NONE, PLAYERS, PLAYERS_AND_PETS }

    /**
     * Shared by the whole static block; each push must be matched by a pop before the next section
     * starts, or later keys would nest inside the previous section.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- general ---
    public static final ModConfigSpec.BooleanValue DISABLE_NATURAL_REGEN;
    public static final ModConfigSpec.BooleanValue MEDICAL_LOOT;
    public static final ModConfigSpec.BooleanValue GIVE_HANDBOOK;
    public static final ModConfigSpec.EnumValue<TreatOthers> TREAT_OTHERS;
    public static final ModConfigSpec.DoubleValue TREAT_RANGE;

    // --- bleeding ---
    public static final ModConfigSpec.BooleanValue BLEEDING_ENABLED;
    public static final ModConfigSpec.BooleanValue MOBS_CAN_BLEED;
    public static final ModConfigSpec.DoubleValue BLEED_CHANCE;
    public static final ModConfigSpec.DoubleValue LIGHT_BLEED_DAMAGE;
    public static final ModConfigSpec.DoubleValue MODERATE_BLEED_DAMAGE;
    public static final ModConfigSpec.DoubleValue SEVERE_BLEED_DAMAGE;
    public static final ModConfigSpec.IntValue LIGHT_BLEED_DURATION;
    public static final ModConfigSpec.IntValue MODERATE_BLEED_DURATION;
    public static final ModConfigSpec.IntValue SEVERE_BLEED_DURATION;

    // --- auto-inject ---
    public static final ModConfigSpec.DoubleValue AUTO_INJECT_HEALTH;
    public static final ModConfigSpec.IntValue AUTO_INJECT_COOLDOWN_1;
    public static final ModConfigSpec.IntValue AUTO_INJECT_COOLDOWN_2;
    public static final ModConfigSpec.IntValue AUTO_INJECT_COOLDOWN_3;
    /**
     * Holds effect ids as namespace:path strings, which lists compares as exact text.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> AUTO_INJECT_IGNORED_EFFECTS;

    // --- items ---
    public static final ModConfigSpec.IntValue BANDAGE_USE_TICKS;
    public static final ModConfigSpec.IntValue PASTE_USE_TICKS;
    public static final ModConfigSpec.DoubleValue PASTE_HEAL;
    public static final ModConfigSpec.IntValue SYRINGE_USE_TICKS;
    public static final ModConfigSpec.DoubleValue SYRINGE_BREAK_CHANCE;
    public static final ModConfigSpec.DoubleValue STIMPAK_HEAL;
    public static final ModConfigSpec.IntValue ADRENALINE_PASTE_DURATION;
    public static final ModConfigSpec.IntValue ADRENALINE_DURATION;
    public static final ModConfigSpec.IntValue ADRENALINE_CRASH_DURATION;
    public static final ModConfigSpec.IntValue MORPHINE_PASTE_DURATION;
    public static final ModConfigSpec.IntValue MORPHINE_DURATION;
    public static final ModConfigSpec.DoubleValue MORPHINE_DAMAGE_REDUCTION;
    public static final ModConfigSpec.IntValue MORPHINE_SLOWNESS_DURATION;
    public static final ModConfigSpec.IntValue COAGULANT_PASTE_DURATION;
    public static final ModConfigSpec.IntValue COAGULANT_DURATION;
    public static final ModConfigSpec.IntValue REGEN_PASTE_DURATION;
    public static final ModConfigSpec.IntValue REGEN_SERUM_DURATION;
    public static final ModConfigSpec.IntValue MEDKIT_USE_TICKS;
    /**
     * Defaults to an empty list, so lists returns false for every effect until entries are added.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ANTIDOTE_EXTRA_EFFECTS;

    static {
        BUILDER.push("general");
        DISABLE_NATURAL_REGEN = BUILDER
            .comment("Turn the natural_health_regeneration game rule off whenever the server starts.")
            .define("disableNaturalRegen", true);
        MEDICAL_LOOT = BUILDER
            .comment("Add medical items to village, dungeon, mineshaft and other structure chests.")
            .define("medicalLoot", true);
        GIVE_HANDBOOK = BUILDER
            .comment("Give players the Field Medicine handbook the first time they join.")
            .define("giveHandbook", true);
        TREAT_OTHERS = BUILDER
            .comment("Who medical items can be used on by right-clicking them. Sneak to always treat yourself.")
            .defineEnum("treatOthers", TreatOthers.PLAYERS_AND_PETS);
        TREAT_RANGE = BUILDER
            .comment("Treating someone else is interrupted if they get further away than this.")
            .defineInRange("treatRange", 4.5, 1.0, 16.0);
        BUILDER.pop();

        BUILDER.push("bleeding");
        BLEEDING_ENABLED = BUILDER
            .comment("Whether damage can cause bleeding at all.")
            .define("enabled", true);
        MOBS_CAN_BLEED = BUILDER
            .comment("Whether mobs bleed too, or only players.")
            .define("mobsCanBleed", false);
        BLEED_CHANCE = BUILDER
            .comment("Chance for a qualifying hit to cause bleeding.")
            .defineInRange("chance", 0.55, 0.0, 1.0);
        // The three thresholds default to 4, 8 and 12 health, that is two, four and six hearts.
        LIGHT_BLEED_DAMAGE = BUILDER
            .comment("Health lost in one hit (after armor) needed for Bleeding I.")
            .defineInRange("lightDamage", 4.0, 0.0, 1024.0);
        MODERATE_BLEED_DAMAGE = BUILDER
            .comment("Health lost in one hit (after armor) needed for Bleeding II.")
            .defineInRange("moderateDamage", 8.0, 0.0, 1024.0);
        SEVERE_BLEED_DAMAGE = BUILDER
            .comment("Health lost in one hit (after armor) needed for Bleeding III.")
            .defineInRange("severeDamage", 12.0, 0.0, 1024.0);
        // At the rate in the comment, 1210 ticks with one damage every 200 ticks gives about six
        // damage; likewise 910/100 gives about nine for level II and 610/50 about twelve for level
        // III, so higher levels deal more in less time.
        LIGHT_BLEED_DURATION = BUILDER
            .comment("Ticks Bleeding I lasts. Deals 1 damage every 10 seconds.")
            .defineInRange("lightDuration", 1210, 1, 72000);
        MODERATE_BLEED_DURATION = BUILDER
            .comment("Ticks Bleeding II lasts. Deals 1 damage every 5 seconds.")
            .defineInRange("moderateDuration", 910, 1, 72000);
        SEVERE_BLEED_DURATION = BUILDER
            .comment("Ticks Bleeding III lasts. Deals 1 damage every 2.5 seconds.")
            .defineInRange("severeDuration", 610, 1, 72000);
        BUILDER.pop();

        BUILDER.push("autoInject");
        // Compared as a fraction: with 20 maximum health the default 0.4 means below 8 health.
        AUTO_INJECT_HEALTH = BUILDER
            .comment("The Auto-Inject enchantment uses a Stimpak below this fraction of maximum health.")
            .defineInRange("healthThreshold", 0.4, 0.0, 1.0);
        // Only this first cooldown carries the comment, which applies to all three levels; at 20
        // ticks a second the defaults are 60, 40 and 20 seconds, and the minimum of 0 allows no
        // wait at all.
        AUTO_INJECT_COOLDOWN_1 = BUILDER
            .comment("Ticks between injections at each level of the enchantment.")
            .defineInRange("cooldownLevel1", 1200, 0, 72000);
        AUTO_INJECT_COOLDOWN_2 = BUILDER
            .defineInRange("cooldownLevel2", 800, 0, 72000);
        AUTO_INJECT_COOLDOWN_3 = BUILDER
            .defineInRange("cooldownLevel3", 400, 0, 72000);
        // The default list holds the mod's own bleeding effect; the supplier gives the text a new
        // entry starts with, and isEffectId checks each entry.
        AUTO_INJECT_IGNORED_EFFECTS = BUILDER
            .comment("Effects that do not make Auto-Inject reach for an Antidote.",
                "An Antidote used by hand still cures them.")
            .defineListAllowEmpty("ignoredEffects", List.of("cloudy_health:effect_bleeding"),
                () -> "minecraft:poison", Config::isEffectId);
        BUILDER.pop();

        BUILDER.push("items");
        // Use times start at 1 tick, so no item use can be set to zero length; the default 40
        // ticks is two seconds.
        BANDAGE_USE_TICKS = BUILDER
            .defineInRange("bandageUseTicks", 40, 1, 1200);
        PASTE_USE_TICKS = BUILDER
            .defineInRange("healingPasteUseTicks", 32, 1, 1200);
        PASTE_HEAL = BUILDER
            .defineInRange("healingPasteHeal", 2.0, 0.0, 1024.0);
        SYRINGE_USE_TICKS = BUILDER
            .defineInRange("syringeUseTicks", 24, 1, 1200);
        // With 0.25, about one used syringe in four comes back broken.
        SYRINGE_BREAK_CHANCE = BUILDER
            .comment("Chance that a used syringe comes back broken instead of empty.")
            .defineInRange("syringeBreakChance", 0.25, 0.0, 1.0);
        STIMPAK_HEAL = BUILDER
            .defineInRange("stimpakHeal", 8.0, 0.0, 1024.0);

        // The defaults keep the tenfold ratio the comment states: 400 against 4000 ticks here, 600
        // against 6000 for Morphine, 720 against 7200 for Coagulant and 360 against 3600 for
        // Regen.
        ADRENALINE_PASTE_DURATION = BUILDER
            .comment("Pastes are eaten and weak. Injecting the same thing with a syringe lasts ten times longer by default.")
            .defineInRange("adrenalinePasteDuration", 400, 1, 72000);
        ADRENALINE_DURATION = BUILDER
            .defineInRange("adrenalineSyringeDuration", 4000, 1, 72000);
        // Unlike most durations this one allows 0, the value the comment names for switching the
        // crash off.
        ADRENALINE_CRASH_DURATION = BUILDER
            .comment("Ticks of Slowness and Weakness after Adrenaline wears off. 0 disables the crash.")
            .defineInRange("adrenalineCrashDuration", 300, 0, 72000);

        MORPHINE_PASTE_DURATION = BUILDER
            .defineInRange("morphinePasteDuration", 600, 1, 72000);
        MORPHINE_DURATION = BUILDER
            .defineInRange("morphineSyringeDuration", 6000, 1, 72000);
        // Taken as a removed fraction, the default turns a 10-damage hit into 6.
        MORPHINE_DAMAGE_REDUCTION = BUILDER
            .comment("Fraction of incoming damage Morphine removes.")
            .defineInRange("morphineDamageReduction", 0.4, 0.0, 1.0);
        MORPHINE_SLOWNESS_DURATION = BUILDER
            .comment("Ticks of Slowness II after Morphine wears off. 0 disables it.")
            .defineInRange("morphineSlownessDuration", 400, 0, 72000);

        COAGULANT_PASTE_DURATION = BUILDER
            .comment("Ticks of bleeding immunity after Coagulant Paste.")
            .defineInRange("coagulantPasteDuration", 720, 1, 72000);
        COAGULANT_DURATION = BUILDER
            .comment("Ticks of bleeding immunity after a Coagulant syringe.")
            .defineInRange("coagulantSyringeDuration", 7200, 1, 72000);

        // 360 ticks at one health per 50 ticks gives about seven health; the serum's 3600 gives
        // about seventy.
        REGEN_PASTE_DURATION = BUILDER
            .comment("Ticks of Regeneration from Regen Paste. Regeneration heals 1 health every 2.5 seconds.")
            .defineInRange("regenPasteDuration", 360, 1, 72000);
        REGEN_SERUM_DURATION = BUILDER
            .comment("Ticks of Regeneration from a Regen Serum.")
            .defineInRange("regenSerumSyringeDuration", 3600, 1, 72000);

        // 160 ticks is eight seconds, the longest default use time in this section.
        MEDKIT_USE_TICKS = BUILDER
            .defineInRange("medkitUseTicks", 160, 1, 1200);

        ANTIDOTE_EXTRA_EFFECTS = BUILDER
            .comment("Effects the Antidote and Medkit cure on top of every harmful effect.",
                "Auto-Inject reaches for an Antidote for these too, unless they are listed under ignoredEffects.")
            .defineListAllowEmpty("antidoteExtraEffects", List.of(), () -> "minecraft:glowing", Config::isEffectId);
        BUILDER.pop();

        // Built only after every option is defined and every section popped; an option defined
        // after this line would not be part of SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Accepts only String entries that parse as an identifier, so an entry with characters outside
     * identifier rules is rejected, while a well-formed id of an effect that is not registered
     * still passes.
     */
    private static boolean isEffectId(Object value) {
        return value instanceof String id && Identifier.tryParse(id) != null;
    }

    /**
     * Assigned at the end of the static block above; package-private, and CloudyHealth, in the
     * same package, registers it.
     */
    static final ModConfigSpec SPEC;

    /**
     * Returns false straight away for an empty list, and also for an effect holder without a
     * registry key. The key is turned into its full namespace:path text, so an entry written as
     * poison without a namespace never matches minecraft:poison.
     */
    public static boolean lists(ModConfigSpec.ConfigValue<List<? extends String>> option, Holder<MobEffect> effect) {
        List<? extends String> ids = get(option);
        return !ids.isEmpty()
            && effect.unwrapKey().map(ResourceKey::identifier).map(Identifier::toString).filter(ids::contains).isPresent();
    }

    /**
     * Until the server config is loaded, value.get() is not called and the declared default comes
     * back instead.
     */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    /**
     * Unboxes the Integer from get, giving tick options a typed shortcut.
     */
    public static int ticks(ModConfigSpec.IntValue value) {
        return get(value);
    }

    /**
     * Unboxes to double before narrowing to float, so 0.4 becomes the nearest float, about
     * 0.4000000059.
     */
    public static float amount(ModConfigSpec.DoubleValue value) {
        return (float) (double) get(value);
    }
}
