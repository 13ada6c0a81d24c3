/*
 * Registers a suite of game tests for the mod's healing items and effects, and checks at test time
 * that the mod's data and behaviour hold. Each test body is a static method taking a
 * GameTestHelper and is stored in a deferred register of test functions. When
 * RegisterGameTestsEvent fires, every stored function becomes a test instance, and all of them
 * share one environment and the vanilla empty structure. register must be called with the mod
 * event bus, or neither the functions nor the listener are hooked up. Most tests assert on the
 * spot and call succeed; the ones that watch effects tick do their checks later through
 * runAfterDelay.
 */
package com.dorvatra.cloudyhealth.gametest;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.effect.BandagedEffect;
import com.dorvatra.cloudyhealth.event.AutoInject;
import com.dorvatra.cloudyhealth.event.BleedingEvents;
import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.item.MedicBagItem;
import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.item.Treatments;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModItems;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.FunctionGameTestInstance;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CloudyHealthGameTests {
    /**
     * Holds the test functions under the mod namespace. The name each function is registered with
     * also becomes its test id, because onRegisterTests reuses function.getId().
     */
    private static final DeferredRegister<Consumer<GameTestHelper>> FUNCTIONS =
            DeferredRegister.create(Registries.TEST_FUNCTION, "cloudy_health");

    /**
     * Recipe paths under the mod namespace that dataLoads expects the server's recipe manager to
     * know. A new recipe is only checked once its path is added here.
     */
    private static final String[] RECIPES = {
            "bandage", "healing_paste", "medkit",
            "syringe_empty", "syringe_stimpak", "syringe_super_stimpak", "syringe_regen_serum", "syringe_adrenaline",
            "syringe_morphine", "syringe_coagulant", "syringe_antidote", "syringe_repair",
            "bandage_medicated", "handbook", "medic_bag",
            "paste_regen", "paste_adrenaline", "paste_morphine", "paste_coagulant", "paste_antidote"
    };

    /**
     * Trade names that dataLoads looks up in the villager trade registry, each under a "cleric/"
     * prefix in the mod namespace.
     */
    private static final String[] TRADES = {
            "emerald_bandage", "emerald_stimpak", "emerald_antidote", "emerald_regen_serum"
    };

    static {
        // Runs once, when the class loads. So every entry is already in FUNCTIONS when register
        // attaches the deferred register to the bus.
        FUNCTIONS.register("data_loads", () -> CloudyHealthGameTests::dataLoads);
        FUNCTIONS.register("dungeon_chests_have_medical_loot",
                () -> CloudyHealthGameTests::dungeonChestsHaveMedicalLoot);
        FUNCTIONS.register("syringes_outlast_pastes", () -> CloudyHealthGameTests::syringesOutlastPastes);
        FUNCTIONS.register("auto_inject_uses_inventory_then_bag",
                () -> CloudyHealthGameTests::autoInjectUsesInventoryThenBag);
        FUNCTIONS.register("medic_bag_holds_four_times_the_stack",
                () -> CloudyHealthGameTests::medicBagHoldsFourTimesTheStack);
        FUNCTIONS.register("stimpak_heals", () -> CloudyHealthGameTests::stimpakHeals);
        FUNCTIONS.register("paste_returns_bowl", () -> CloudyHealthGameTests::pasteReturnsBowl);
        FUNCTIONS.register("bandage_treats", () -> CloudyHealthGameTests::bandageTreats);
        FUNCTIONS.register("bandage_stops_severe_bleeding", () -> CloudyHealthGameTests::bandageStopsSevereBleeding);
        FUNCTIONS.register("medicated_bandage_heals_and_stops_bleeding",
                () -> CloudyHealthGameTests::medicatedBandageHealsAndStopsBleeding);
        FUNCTIONS.register("syringes_sometimes_break", () -> CloudyHealthGameTests::syringesSometimesBreak);
        FUNCTIONS.register("bleeding_hurts", () -> CloudyHealthGameTests::bleedingHurts);
        FUNCTIONS.register("severe_bleeding_hurts_faster", () -> CloudyHealthGameTests::severeBleedingHurtsFaster);
        FUNCTIONS.register("bleeding_tiers", () -> CloudyHealthGameTests::bleedingTiers);
        FUNCTIONS.register("bandaged_heals", () -> CloudyHealthGameTests::bandagedHeals);
        FUNCTIONS.register("medkit_has_four_uses", () -> CloudyHealthGameTests::medkitHasFourUses);
        FUNCTIONS.register("antidote_cures_only_harmful", () -> CloudyHealthGameTests::antidoteCuresOnlyHarmful);
        FUNCTIONS.register("coagulant_prevents_bleeding", () -> CloudyHealthGameTests::coagulantPreventsBleeding);
        FUNCTIONS.register("morphine_reduces_damage", () -> CloudyHealthGameTests::morphineReducesDamage);
        FUNCTIONS.register("adrenaline_crashes", () -> CloudyHealthGameTests::adrenalineCrashes);
        FUNCTIONS.register("treats_pet_not_self", () -> CloudyHealthGameTests::treatsPetNotSelf);
        FUNCTIONS.register("treatment_out_of_range_wastes_nothing",
                () -> CloudyHealthGameTests::treatmentOutOfRangeWastesNothing);
    }

    /**
     * Must be called with the mod event bus. It wires both the registry entries and the test
     * registration listener, and the second depends on the first, since onRegisterTests reads
     * FUNCTIONS.getEntries().
     */
    public static void register(IEventBus modEventBus) {
        FUNCTIONS.register(modEventBus);
        modEventBus.addListener(CloudyHealthGameTests::onRegisterTests);
    }

    private static void onRegisterTests(RegisterGameTestsEvent event) {
        // One environment is registered under the mod id "default" and shared by every test, so a
        // change to it affects the whole suite.
        Holder<TestEnvironmentDefinition<?>> environment = event.registerEnvironment(CloudyHealth.id("default"));
        // Each test points at its function by registry key and uses the vanilla "empty" structure.
        // It gets 200 ticks as its time limit and 1 setup tick, and is marked required. Tests that
        // wait (up to 90 ticks here) must stay under that limit.
        FUNCTIONS.getEntries().forEach(function -> event.registerTest(function.getId(), new FunctionGameTestInstance(
                function.getKey(),
                new TestData(environment, Identifier.withDefaultNamespace("empty"), 200, 1, true))));
    }

    /** Simulates holding the item until it is consumed or turns into something else. */
    private static ItemStack use(GameTestHelper helper, ItemStack stack, Player player) {
        // Skips the use duration and runs the finishing step at once. The returned stack is what
        // replaces the held item, such as a bowl or an empty syringe. The stack passed in may be
        // shrunk in place, which bandageTreats relies on when it reuses one stack of two.
        return stack.finishUsingItem(helper.getLevel(), player);
    }

    private static void dataLoads(GameTestHelper helper) {
        // Checks four things against the running server: every recipe in RECIPES, the two injected
        // loot tables, every trade in TRADES, and the size of the cleric level 2 trade tag.
        MinecraftServer server = helper.getLevel().getServer();
        for (String name : RECIPES) {
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, CloudyHealth.id(name));
            helper.assertTrue(server.getRecipeManager().byKey(key).isPresent(), "Missing recipe " + name);
        }
        for (String name : new String[] {"common_medical", "rare_medical"}) {
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, CloudyHealth.id("inject/" + name));
            // A missing loot table comes back as LootTable.EMPTY rather than null, so comparing
            // against EMPTY is the existence check.
            helper.assertTrue(server.reloadableRegistries().getLootTable(key) != LootTable.EMPTY, "Missing loot table " + name);
        }
        Registry<VillagerTrade> trades = helper.getLevel().registryAccess().lookupOrThrow(Registries.VILLAGER_TRADE);
        for (String name : TRADES) {
            helper.assertTrue(trades.get(ResourceKey.create(Registries.VILLAGER_TRADE, CloudyHealth.id("cleric/" + name))).isPresent(),
                    "Missing trade " + name);
        }
        // The tag is looked up in the vanilla namespace, because the mod adds its trade to the
        // existing cleric tag rather than defining its own.
        Optional<HolderSet.Named<VillagerTrade>> level2 = trades.get(TagKey.create(Registries.VILLAGER_TRADE,
                Identifier.withDefaultNamespace("cleric/level_2")));
        // The count must be exactly 3, so any further entry added to this tag also fails the test.
        helper.assertTrue(level2.isPresent() && level2.get().size() == 3, "Cleric level 2 should have the 2 vanilla trades plus bandages");
        helper.succeed();
    }

    private static void dungeonChestsHaveMedicalLoot(GameTestHelper helper) {
        // Rolls the vanilla simple dungeon chest table instead of reading its JSON. Whatever
        // mechanism injects the medical loot is therefore exercised as a whole.
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/simple_dungeon"));
        LootTable table = helper.getLevel().getServer().reloadableRegistries().getLootTable(key);
        // The chest loot context requires an origin position, so the test's absolute origin is
        // supplied.
        LootParams params = new LootParams.Builder(helper.getLevel())
                .withParameter(LootContextParams.ORIGIN, helper.absoluteVec(Vec3.ZERO))
                .create(LootContextParamSets.CHEST);
        boolean found = false;
        // Stops at the first roll that yields a medical item or an empty syringe, and tries at
        // most 100 times. The check is random, so a very low drop chance could make it fail now
        // and then.
        for (int i = 0; i < 100 && !found; i++) {
            found = table.getRandomItems(params).stream().anyMatch(stack -> stack.getItem() instanceof MedicalItem
                    || stack.is(ModItems.SYRINGE_EMPTY.get()));
        }
        helper.assertTrue(found, "No medical loot in 100 dungeon chests");
        helper.succeed();
    }

    private static void syringesOutlastPastes(GameTestHelper helper) {
        // Compares the paste and syringe forms of adrenaline on one mock player. It then checks
        // that the antidote paste is narrower than the syringe version tested in
        // antidoteCuresOnlyHarmful.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        // Pastes hand back the bowl.
        ItemStack bowl = use(helper, new ItemStack(ModItems.PASTE_ADRENALINE.get()), player);
        helper.assertTrue(bowl.is(Items.BOWL), "Pastes should hand back the bowl, got " + bowl);
        int pasteDuration = player.getEffect(ModEffects.ADRENALINE).getDuration();
        // Removing the paste's effect makes the next reading come from the syringe alone, not from
        // an instance combined with the 400-tick one.
        player.removeEffect(ModEffects.ADRENALINE);
        use(helper, new ItemStack(ModItems.SYRINGE_ADRENALINE.get()), player);
        int syringeDuration = player.getEffect(ModEffects.ADRENALINE).getDuration();
        // Expects exactly 400 ticks from the paste and 4000 from the syringe, a tenfold gap.
        helper.assertTrue(pasteDuration == 400 && syringeDuration == 4000,
                "Expected 400 and 4000 ticks, got " + pasteDuration + " and " + syringeDuration);

        // The antidote paste cures poison but not wither.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        // Wither is added next to poison to show the paste removes poison but leaves wither in
        // place.
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 200));
        use(helper, new ItemStack(ModItems.PASTE_ANTIDOTE.get()), player);
        helper.assertTrue(!player.hasEffect(MobEffects.POISON) && player.hasEffect(MobEffects.WITHER),
                "Antidote paste should cure poison but not wither");
        helper.succeed();
    }

    private static void autoInjectUsesInventoryThenBag(GameTestHelper helper) {
        // Walks the auto-inject logic through its cases in order: the enchantment read, the guards
        // for full health and an empty inventory, loose stimpaks before bagged ones, and the
        // antidote rules.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        Holder.Reference<Enchantment> enchantment = helper.getLevel().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(AutoInject.ENCHANTMENT);

        ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
        // The chestplate is enchanted but never equipped. AutoInject.level is given the stack
        // directly, so this only checks the read.
        chestplate.enchant(enchantment, 2);
        helper.assertTrue(AutoInject.level(player, chestplate) == 2, "The enchantment should be readable from the chestplate");
        helper.assertTrue(!AutoInject.tryInject(player), "Nothing should happen at full health");

        // Health is below max, but no stimpak has been given yet, so tryInject must still return
        // false.
        player.setHealth(7.0F);
        helper.assertTrue(!AutoInject.tryInject(player), "Nothing should happen with no stimpak carried");

        ItemStack bag = new ItemStack(ModItems.MEDIC_BAG.get());
        bag.set(ModComponents.BAG_CONTENTS, BagContents.of(List.of(new ItemStack(ModItems.SYRINGE_STIMPAK.get(), 2))));
        // Slot 9 is the first main-inventory slot after the nine hotbar slots, so the bag sits
        // apart from the loose stimpak that add places next.
        player.getInventory().setItem(9, bag);
        player.getInventory().add(new ItemStack(ModItems.SYRINGE_STIMPAK.get()));

        // A stimpak restores 8 health, so 7 becomes 15. It must come from the loose one.
        helper.assertTrue(AutoInject.tryInject(player) && player.getHealth() == 15.0F,
                "Expected 15 health, got " + player.getHealth());
        helper.assertTrue(!player.getInventory().contains(new ItemStack(ModItems.SYRINGE_STIMPAK.get())),
                "The loose stimpak should be used first");
        // The bag component is read from the stack again after each call, so the assertion sees
        // whatever tryInject stored on the bag.
        helper.assertTrue(bag.get(ModComponents.BAG_CONTENTS).entries().get(0).stack().count() == 2, "The bag should not be touched yet");

        // With no loose stimpak left, the next injection must draw on the bag. 3 + 8 = 11, and the
        // bag's entry drops from 2 to 1.
        player.setHealth(3.0F);
        helper.assertTrue(AutoInject.tryInject(player) && player.getHealth() == 11.0F,
                "Expected 11 health from the bag's stimpak, got " + player.getHealth());
        helper.assertTrue(bag.get(ModComponents.BAG_CONTENTS).entries().get(0).stack().count() == 1, "One stimpak should be left in the bag");

        // Full health rules out another stimpak injection, so only the antidote branch of
        // tryInject is left to test.
        player.setHealth(20.0F);
        player.getInventory().add(new ItemStack(ModItems.SYRINGE_ANTIDOTE.get()));
        // Bleeding is present here but does not call for the antidote on its own, so tryInject
        // returns false.
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 400));
        helper.assertTrue(!AutoInject.callsForAntidote(player.getEffect(ModEffects.BLEEDING)), "Bleeding should be ignored by default");
        helper.assertTrue(!AutoInject.tryInject(player), "Bleeding alone should not spend an antidote");

        // A 20-tick poison counts as nearly expired and is skipped. The 400-tick poison added
        // after it is what triggers the antidote.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 20));
        helper.assertTrue(!AutoInject.callsForAntidote(player.getEffect(MobEffects.POISON)), "A nearly expired effect should be ignored");
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 400));
        helper.assertTrue(AutoInject.tryInject(player) && !player.hasEffect(MobEffects.POISON),
                "A harmful effect should call for the antidote");
        // The antidote was triggered by poison, yet it still clears the bleeding that could not
        // trigger it alone.
        helper.assertTrue(!player.hasEffect(ModEffects.BLEEDING), "The antidote should still cure bleeding once it is used");
        helper.succeed();
    }

    private static void medicBagHoldsFourTimesTheStack(GameTestHelper helper) {
        // Each bag limit is four times the item's normal stack: syringes 1 to 4, pastes 8 to 32,
        // bandages 16 to 64. The normal sizes are asserted in stimpakHeals and
        // bandageStopsSevereBleeding.
        helper.assertTrue(MedicBagItem.limitFor(new ItemStack(ModItems.SYRINGE_STIMPAK.get())) == 4, "Syringes should stack to 4 in the bag");
        helper.assertTrue(MedicBagItem.limitFor(new ItemStack(ModItems.PASTE_REGEN.get())) == 32, "Pastes should stack to 32 in the bag");
        helper.assertTrue(MedicBagItem.limitFor(new ItemStack(ModItems.BANDAGE.get())) == 64, "Bandages should stack to 64 in the bag");
        // Only medical items may enter the bag: a medkit passes and an iron sword is refused.
        helper.assertTrue(MedicBagItem.canHold(new ItemStack(ModItems.MEDKIT.get())) && !MedicBagItem.canHold(new ItemStack(Items.IRON_SWORD)),
                "Only medical items belong in the bag");

        // A stack larger than one must survive a save and load round trip.
        BagContents contents = BagContents.of(List.of(new ItemStack(ModItems.SYRINGE_STIMPAK.get(), 4)));
        // Encodes through registry-aware NBT ops, so the item references inside the contents can
        // be written and read back.
        DataResult<Tag> saved = BagContents.CODEC.encodeStart(
                helper.getLevel().registryAccess().createSerializationContext(NbtOps.INSTANCE), contents);
        // flatMap parses only if encoding succeeded. An encoding error carries through to loaded
        // and fails the isSuccess check.
        DataResult<BagContents> loaded = saved.flatMap(tag -> BagContents.CODEC.parse(
                helper.getLevel().registryAccess().createSerializationContext(NbtOps.INSTANCE), tag));
        // The count is read through stackIn on the first entry. A count of 4 shows the bag keeps
        // more than an item's normal stack of one.
        helper.assertTrue(loaded.isSuccess() && loaded.getOrThrow().stackIn(loaded.getOrThrow().entries().get(0)).getCount() == 4,
                "A stack of 4 syringes should save and load: " + loaded);
        helper.succeed();
    }

    private static void stimpakHeals(GameTestHelper helper) {
        // Uses a mock server player, unlike the plain mock players in most other tests.
        Player player = helper.makeMockServerPlayer(GameType.SURVIVAL);
        player.setHealth(5.0F);

        ItemStack result = use(helper, new ItemStack(ModItems.SYRINGE_STIMPAK.get()), player);
        // A stimpak adds 8 health, so 5 becomes 13.
        helper.assertTrue(player.getHealth() == 13.0F, "Expected 13 health, got " + player.getHealth());
        // Either result is accepted, because whether a syringe breaks is random (see
        // syringesSometimesBreak).
        helper.assertTrue(result.is(ModItems.SYRINGE_EMPTY.get()) || result.is(ModItems.SYRINGE_BROKEN.get()),
                "The stimpak should turn into an empty or broken syringe, got " + result);
        helper.assertTrue(ModItems.SYRINGE_STIMPAK.get().getDefaultMaxStackSize() == 1, "Filled syringes should not stack");
        helper.assertTrue(ModItems.PASTE_REGEN.get().getDefaultMaxStackSize() == 8
                && ModItems.HEALING_PASTE.get().getDefaultMaxStackSize() == 8, "Pastes should stack to 8");

        // Starting from 1 health, the super stimpak must reach max health, not just add a fixed
        // amount.
        player.setHealth(1.0F);
        use(helper, new ItemStack(ModItems.SYRINGE_SUPER_STIMPAK.get()), player);
        helper.assertTrue(player.getHealth() == player.getMaxHealth(), "Super Stimpak should fully heal, got " + player.getHealth());
        helper.succeed();
    }

    private static void pasteReturnsBowl(GameTestHelper helper) {
        Player player = helper.makeMockServerPlayer(GameType.SURVIVAL);
        player.setHealth(5.0F);

        ItemStack result = use(helper, new ItemStack(ModItems.HEALING_PASTE.get()), player);
        // Healing paste adds 2 health, so 5 becomes 7, and the bowl is handed back as the result.
        helper.assertTrue(player.getHealth() == 7.0F, "Expected 7 health, got " + player.getHealth());
        helper.assertTrue(result.is(Items.BOWL), "Expected a bowl in hand, got " + result);
        helper.succeed();
    }

    private static void bandageTreats(GameTestHelper helper) {
        // Shows that a bandage does one thing at a time. On a bleeding target it only stops the
        // bleeding; on a target that is not bleeding it applies Bandaged.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Amplifier 1 is Bleeding II.
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 1210, 1));

        ItemStack stack = new ItemStack(ModItems.BANDAGE.get(), 2);
        use(helper, stack, player);
        helper.assertTrue(!player.hasEffect(ModEffects.BLEEDING), "Bandage did not stop Bleeding II");
        helper.assertTrue(!player.hasEffect(ModEffects.BANDAGED), "Bandage should only stop bleeding when bleeding");

        // The same stack of two is used again. By now the player has stopped bleeding, so this use
        // applies Bandaged and takes the last bandage.
        use(helper, stack, player);
        helper.assertTrue(player.hasEffect(ModEffects.BANDAGED), "Bandage did not apply Bandaged");
        helper.assertTrue(stack.isEmpty(), "Both bandages should be used up");
        helper.succeed();
    }

    private static void bandageStopsSevereBleeding(GameTestHelper helper) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Amplifier 2 is Bleeding III, the highest tier BleedingEvents.tierFor returns. A single
        // bandage must still clear it.
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 300, 2));
        use(helper, new ItemStack(ModItems.BANDAGE.get()), player);
        helper.assertTrue(!player.hasEffect(ModEffects.BLEEDING), "One bandage should stop even Bleeding III");
        helper.assertTrue(ModItems.BANDAGE.get().getDefaultMaxStackSize() == 16
                && ModItems.BANDAGE_MEDICATED.get().getDefaultMaxStackSize() == 16, "Bandages should stack to 16");
        helper.succeed();
    }

    private static void medicatedBandageHealsAndStopsBleeding(GameTestHelper helper) {
        // Calls Treatments.medicatedBandage directly on a chicken, leaving out the item and its
        // use, so only the treatment's effects are tested.
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        mob.setHealth(1.0F);
        mob.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 610, 2));
        Treatments.medicatedBandage(helper.getLevel(), mob);
        helper.assertTrue(!mob.hasEffect(ModEffects.BLEEDING) && mob.hasEffect(ModEffects.MEDICATED),
                "Expected Medicated and no Bleeding, got " + mob.getActiveEffects());
        helper.runAfterDelay(90, () -> {
            // 90 ticks after the treatment, health must have risen from 1 to 4. That is also a
            // chicken's full health, so any extra healing would be capped and would not show.
            helper.assertTrue(mob.getHealth() == 4.0F, "Expected 4 health, got " + mob.getHealth());
            helper.succeed();
        });
    }

    private static void syringesSometimesBreak(GameTestHelper helper) {
        // Uses 400 stimpaks and counts the broken results. Every result that is not broken must be
        // an empty syringe.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        int broken = 0;
        for (int i = 0; i < 400; i++) {
            ItemStack result = use(helper, new ItemStack(ModItems.SYRINGE_STIMPAK.get()), player);
            if (result.is(ModItems.SYRINGE_BROKEN.get())) {
                broken += 1;
            } else {
                helper.assertTrue(result.is(ModItems.SYRINGE_EMPTY.get()), "Expected an empty or broken syringe, got " + result);
            }
        }
        // The window of 61 to 139 broken syringes is centred on 100 out of 400, about one in four.
        helper.assertTrue(broken > 60 && broken < 140, "Expected about 100 of 400 syringes to break, got " + broken);
        helper.succeed();
    }

    private static void bleedingHurts(GameTestHelper helper) {
        // Bleeding I, given 1210 ticks, must take exactly 1 health in the first 30 ticks.
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        float before = mob.getHealth();
        mob.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 1210));
        helper.runAfterDelay(30, () -> {
            helper.assertTrue(mob.getHealth() == before - 1.0F, "Expected " + (before - 1.0F) + " health, got " + mob.getHealth());
            helper.succeed();
        });
    }

    private static void severeBleedingHurtsFaster(GameTestHelper helper) {
        // Bleeding III, given 610 ticks, must take exactly 2 health in the first 80 ticks. A
        // chicken's health of 4 leaves room to see that before death.
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        float before = mob.getHealth();
        mob.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 610, 2));
        helper.runAfterDelay(80, () -> {
            helper.assertTrue(mob.getHealth() == before - 2.0F, "Expected " + (before - 2.0F) + " health, got " + mob.getHealth());
            helper.succeed();
        });
    }

    private static void bleedingTiers(GameTestHelper helper) {
        // The damage thresholds map onto effect amplifiers: below 4 gives -1 (no bleeding), 4
        // gives 0, 8 gives 1, and 30 gives 2. Values between these points are not checked here.
        helper.assertTrue(BleedingEvents.tierFor(3.9F) == -1, "Small hits should not cause bleeding");
        helper.assertTrue(BleedingEvents.tierFor(4.0F) == 0, "4 damage should be Bleeding I");
        helper.assertTrue(BleedingEvents.tierFor(8.0F) == 1, "8 damage should be Bleeding II");
        helper.assertTrue(BleedingEvents.tierFor(30.0F) == 2, "Huge hits should be Bleeding III");
        helper.succeed();
    }

    private static void bandagedHeals(GameTestHelper helper) {
        // Starting at 2 health with Bandaged at its full BandagedEffect.DURATION, the chicken must
        // reach 3 after 30 ticks, which is 1 health gained.
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        mob.setHealth(2.0F);
        mob.addEffect(new MobEffectInstance(ModEffects.BANDAGED, BandagedEffect.DURATION));
        helper.runAfterDelay(30, () -> {
            helper.assertTrue(mob.getHealth() == 3.0F, "Expected 3 health, got " + mob.getHealth());
            helper.succeed();
        });
    }

    /** Exercises the full item path, not just the effects it applies. */
    private static void medkitHasFourUses(GameTestHelper helper) {
        // The medkit is held in the main hand and used through startUsingItem followed by
        // finishUsingItem on the same stack. Damage builds up on that one stack across the loop.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack medkit = new ItemStack(ModItems.MEDKIT.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, medkit);
        for (int i = 1; i <= 4; i++) {
            helper.assertTrue(!medkit.isEmpty(), "Medkit broke before use " + i);
            // Each pass resets health to 1 and adds poison again, so every use must both fully
            // heal and cure.
            player.setHealth(1.0F);
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            use(helper, medkit, player);
            helper.assertTrue(player.getHealth() == player.getMaxHealth(), "Medkit should fully heal on use " + i);
            helper.assertTrue(!player.hasEffect(MobEffects.POISON), "Medkit should cure poison on use " + i);
        }
        // After the fourth use the medkit stack must be empty. The damage value is printed to show
        // how far it got if it is not.
        helper.assertTrue(medkit.isEmpty(), "Medkit should break after 4 uses, damage is " + medkit.getDamageValue());
        helper.succeed();
    }

    private static void antidoteCuresOnlyHarmful(GameTestHelper helper) {
        // Three harmful effects (poison, wither and the mod's bleeding) sit beside one beneficial
        // effect, speed. The syringe must clear exactly the harmful three.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 200));
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 200));
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200));
        use(helper, new ItemStack(ModItems.SYRINGE_ANTIDOTE.get()), player);
        helper.assertTrue(!player.hasEffect(MobEffects.POISON) && !player.hasEffect(MobEffects.WITHER)
                && !player.hasEffect(ModEffects.BLEEDING), "Antidote left harmful effects: " + player.getActiveEffects());
        helper.assertTrue(player.hasEffect(MobEffects.SPEED), "Antidote should keep beneficial effects");
        helper.succeed();
    }

    private static void coagulantPreventsBleeding(GameTestHelper helper) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Bleeding III is cleared by the coagulant syringe. The same bleeding is then applied
        // again.
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 610, 2));
        use(helper, new ItemStack(ModItems.SYRINGE_COAGULANT.get()), player);
        helper.assertTrue(!player.hasEffect(ModEffects.BLEEDING), "Coagulant should stop Bleeding III");
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 610, 2));
        // The check comes right after addEffect, with no ticks in between, so the coagulant must
        // block bleeding from being applied at all.
        helper.assertTrue(!player.hasEffect(ModEffects.BLEEDING), "Coagulated players should not start bleeding");
        helper.succeed();
    }

    private static void morphineReducesDamage(GameTestHelper helper) {
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        mob.addEffect(new MobEffectInstance(ModEffects.MORPHINE, 600));
        // A chicken at its full 4 health takes 2 generic damage while on morphine.
        mob.hurtServer(helper.getLevel(), helper.getLevel().damageSources().generic(), 2.0F);
        // 4 - 2.8 means only 1.2 of the 2 damage landed, a 40% cut. The comparison allows 0.001 of
        // float error.
        float expected = 2.8F;
        helper.assertTrue(Math.abs(mob.getHealth() - expected) < 1.0E-3F,
                "Expected " + expected + " health, got " + mob.getHealth());
        helper.succeed();
    }

    private static void adrenalineCrashes(GameTestHelper helper) {
        Chicken mob = helper.spawn(EntityTypes.CHICKEN, 0, 0, 0);
        // A 5-tick adrenaline effect is checked after 15 ticks, which leaves time for it to expire
        // and for the crash effects to appear.
        mob.addEffect(new MobEffectInstance(ModEffects.ADRENALINE, 5));
        helper.runAfterDelay(15, () -> {
            helper.assertTrue(!mob.hasEffect(ModEffects.ADRENALINE), "Adrenaline should have worn off");
            helper.assertTrue(mob.hasEffect(MobEffects.SLOWNESS) && mob.hasEffect(MobEffects.WEAKNESS),
                    "Expected a crash, got " + mob.getActiveEffects());
            helper.succeed();
        });
    }

    /**
     * Makes the wolf a pet of the given player and sets its health to 1, so any healing shows
     * clearly.
     */
    private static Wolf spawnPet(GameTestHelper helper, Player owner) {
        Wolf wolf = helper.spawn(EntityTypes.WOLF, 0, 0, 0);
        wolf.tame(owner);
        wolf.setHealth(1.0F);
        return wolf;
    }

    /** Treating a pet heals only the pet, while using the item plainly still treats yourself. */
    private static void treatsPetNotSelf(GameTestHelper helper) {
        Player healer = helper.makeMockPlayer(GameType.SURVIVAL);
        Wolf wolf = spawnPet(helper, healer);
        // The healer is moved onto the wolf so the treatment starts in range.
        healer.setPos(wolf.position());
        healer.setHealth(5.0F);

        ItemStack stack = new ItemStack(ModItems.SYRINGE_STIMPAK.get());
        healer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // startTreating links the pet to the held stimpak. The following finishing step then heals
        // the wolf from 1 to 9 and leaves the healer at 5.
        ModItems.SYRINGE_STIMPAK.get().startTreating(healer, wolf, InteractionHand.MAIN_HAND);
        ItemStack result = use(helper, stack, healer);
        helper.assertTrue(wolf.getHealth() == 9.0F, "Wolf should be healed to 9, got " + wolf.getHealth());
        helper.assertTrue(healer.getHealth() == 5.0F, "Healer should not be healed, got " + healer.getHealth());
        helper.assertTrue(result.is(ModItems.SYRINGE_EMPTY.get()) || result.is(ModItems.SYRINGE_BROKEN.get()),
                "Healer should get the syringe back, got " + result);

        ItemStack second = new ItemStack(ModItems.SYRINGE_STIMPAK.get());
        healer.setItemInHand(InteractionHand.MAIN_HAND, second);
        // A plain use, with no target chosen through startTreating, falls back to treating the
        // user, so the healer goes from 5 to 13.
        second.use(helper.getLevel(), healer, InteractionHand.MAIN_HAND);
        use(helper, second, healer);
        helper.assertTrue(healer.getHealth() == 13.0F, "Healer should heal themselves, got " + healer.getHealth());
        helper.succeed();
    }

    private static void treatmentOutOfRangeWastesNothing(GameTestHelper helper) {
        // Same setup as treatsPetNotSelf, except the healer moves away after starting the
        // treatment and before finishing it.
        Player healer = helper.makeMockPlayer(GameType.SURVIVAL);
        Wolf wolf = spawnPet(helper, healer);
        healer.setPos(wolf.position());
        healer.setHealth(5.0F);

        ItemStack stack = new ItemStack(ModItems.SYRINGE_STIMPAK.get());
        healer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        ModItems.SYRINGE_STIMPAK.get().startTreating(healer, wolf, InteractionHand.MAIN_HAND);
        // Moving 20 blocks along x takes the healer out of the treatment's reach.
        healer.setPos(wolf.position().add(20, 0, 0));
        ItemStack result = use(helper, stack, healer);
        helper.assertTrue(wolf.getHealth() == 1.0F && healer.getHealth() == 5.0F, "Nobody should be healed");
        // The result must still be the filled stimpak, so nothing was used up and no empty or
        // broken syringe was handed back.
        helper.assertTrue(result.is(ModItems.SYRINGE_STIMPAK.get()), "The stimpak should not be used up, got " + result);
        helper.succeed();
    }
}
