/*
 * Starts a dedicated server in a temporary world for each scenario, joins players and spawns
 * creatures on it, and advances it with Server.tick. The scenarios cover healing, treating others,
 * bleeding, game rules, the first-join handbook, auto-inject and loot. start can write config
 * lines before startup and stores the server in the shared field, so the stop run after each test
 * shuts it down. Tests that restart call stop themselves, then start again on the same world.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvatra.cloudyhealth.event.AutoInject;
import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/** Jobs 2, 4, 6, 7, 8, 9 and 12, driven by the stand-in server as the game drives them. */
class ServerJobsTest {
    @TempDir
    Path world;
    /**
     * Holds the server most recently started, which stop shuts down after each test.
     */
    private MinecraftServer server;

    /** Starts a server on the world, with the given lines written to its config file first. */
    private MinecraftServer start(String config) throws IOException {
        Path file = world.resolve("serverconfig/cloudy_health-server.toml");
        // An empty string writes nothing, so the server starts with its defaults and writes the
        // config file itself.
        if (!config.isEmpty()) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        server = Server.start(world, Dist.DEDICATED_SERVER);
        return server;
    }

    @AfterEach
    void stop() {
        if (server != null) Server.stop(server);
    }

    private ServerPlayer join(String name, ItemStack held) {
        ServerPlayer player = server.getPlayerList().join(name);
        // Clearing first removes anything given on joining, such as the handbook, so the held
        // stack is the only item.
        player.getInventory().clearContent();
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    private <E extends Entity> E spawn(EntityType<E> type, Vec3 at) {
        E entity = type.create(server.overworld());
        entity.setPos(at);
        server.overworld().addFreshEntity(entity);
        return entity;
    }

    /**
     * Sets health to 2, uses a stimpak, then ticks 40 times so the use finishes, and returns the
     * health gained; with the default config this is 8.
     */
    private float stimpakHealsBy() {
        ServerPlayer player = join("healer", new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        player.setHealth(2.0F);
        player.useItem(InteractionHand.MAIN_HAND);
        Server.tick(server, 40);
        return player.getHealth() - 2.0F;
    }

    @Test
    void configFileIsWrittenAndItsValuesChangeTheJobs() throws IOException {
        start("");
        // With no file given, the server writes one with the default values and their comments.
        String written = Files.readString(world.resolve("serverconfig/cloudy_health-server.toml"));
        assertTrue(written.contains("[items]") && written.contains("stimpakHeal = 8.0")
                && written.contains("# Chance that a used syringe comes back broken"), written);
        assertEquals(8.0F, stimpakHealsBy());
        stop();

        start("[items]\nstimpakHeal = 3.0\n");
        assertEquals(3.0F, stimpakHealsBy());
        stop();

        // Out of range (the maximum is 1024) falls back to the default.
        start("[items]\nstimpakHeal = 5000.0\n");
        assertEquals(8.0F, stimpakHealsBy());
    }

    @Test
    void rightClickingAPetTreatsItAtTheEndOfTheUse() throws IOException {
        start("");
        ServerPlayer healer = join("healer", new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        Wolf wolf = spawn(EntityTypes.WOLF, healer.position().add(1, 0, 0));
        wolf.tame(healer);
        wolf.setHealth(1.0F);
        healer.setHealth(5.0F);

        // Using the stimpak on a tamed wolf consumes the interaction and starts the use. The wolf
        // heals only when the use ends, from 1 to 9 by the stimpak's 8, and the healer's own 5
        // health is unchanged.
        assertEquals(InteractionResult.CONSUME, healer.interactOn(wolf, InteractionHand.MAIN_HAND));
        assertTrue(healer.isUsingItem());
        Server.tick(server, 10);
        assertEquals(1.0F, wolf.getHealth(), "nothing happens before the use finishes");
        Server.tick(server, 30);
        assertEquals(9.0F, wolf.getHealth());
        assertEquals(5.0F, healer.getHealth());
        // The spent syringe may come back empty or broken, since breaking is left to a configured
        // chance.
        assertTrue(healer.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.SYRINGE_EMPTY.get()) || healer.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.SYRINGE_BROKEN.get()));
        // The healer gets the treating message at the start and treated at the end, in that order,
        // checked as translation keys.
        assertEquals(List.of("message.cloudy_health.treating", "message.cloudy_health.treated"),
                healer.overlayMessages.stream().map(m -> m.getKey()).toList());

        // Another player and a villager are aimed at the same way, and the player is told.
        ServerPlayer patient = join("patient", ItemStack.EMPTY);
        for (LivingEntity target : List.of(patient, spawn(EntityTypes.VILLAGER, healer.position()))) {
            // Each round ends the previous use and gives a fresh bandage, so the interaction
            // starts a new treatment.
            healer.stopUsingItem();
            healer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BANDAGE.get()));
            assertEquals(InteractionResult.CONSUME, healer.interactOn(target, InteractionHand.MAIN_HAND), target.toString());
        }
        // The patient player's first overlay message is being_treated.
        assertEquals("message.cloudy_health.being_treated", patient.overlayMessages.getFirst().getKey());
    }

    @Test
    void walkingOutOfRangeInterruptsTheTreatment() throws IOException {
        start("");
        ServerPlayer healer = join("healer", new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        ServerPlayer patient = join("patient", ItemStack.EMPTY);
        patient.setHealth(4.0F);
        // Five ticks into the use the patient is moved 10 blocks away. The treatment must stop
        // without healing, keep the stimpak, and tell the healer it was interrupted.
        healer.interactOn(patient, InteractionHand.MAIN_HAND);
        Server.tick(server, 5);
        patient.setPos(healer.position().add(10, 0, 0));
        Server.tick(server, 40);
        assertFalse(healer.isUsingItem());
        assertEquals(4.0F, patient.getHealth());
        assertTrue(healer.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.SYRINGE_STIMPAK.get()), "nothing is used up");
        assertEquals("message.cloudy_health.interrupted", healer.overlayMessages.getLast().getKey());
    }

    @Test
    void sneakingUntaggedCreaturesAndTreatOthersNoneLeaveTheInteractionAlone() throws IOException {
        start("");
        ServerPlayer healer = join("healer", new ItemStack(ModItems.BANDAGE.get()));
        Wolf wolf = spawn(EntityTypes.WOLF, healer.position());
        wolf.tame(healer);
        // Sneaking on a tamed wolf and a plain click on a chicken both pass the interaction on,
        // and no use begins.
        healer.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, healer.interactOn(wolf, InteractionHand.MAIN_HAND));
        healer.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, healer.interactOn(spawn(EntityTypes.CHICKEN, healer.position()), InteractionHand.MAIN_HAND));
        assertFalse(healer.isUsingItem());
        stop();

        // With treatOthers set to NONE in the general section, clicking another player passes as
        // well.
        start("[general]\ntreatOthers = \"NONE\"\n");
        healer = join("healer", new ItemStack(ModItems.BANDAGE.get()));
        assertEquals(InteractionResult.PASS, healer.interactOn(join("patient", ItemStack.EMPTY), InteractionHand.MAIN_HAND));
        assertFalse(healer.isUsingItem());
    }

    @Test
    void taggedHitsMakePlayersBleedByTier() throws IOException {
        // A chance of 1.0 makes every qualifying hit bleed, so only the damage amount and type
        // decide the results below.
        start("[bleeding]\nchance = 1.0\n");
        ServerLevel level = server.overworld();
        ServerPlayer player = join("player", ItemStack.EMPTY);
        // A mob attack of 8 gives bleeding with amplifier 1, the second tier.
        player.hurtServer(level, level.damageSources().source(DamageTypes.MOB_ATTACK), 8.0F);
        assertEquals(1, player.getEffect(ModEffects.BLEEDING).getAmplifier());

        ServerPlayer light = join("light", ItemStack.EMPTY);
        light.hurtServer(level, level.damageSources().source(DamageTypes.MOB_ATTACK), 3.0F);
        ServerPlayer fell = join("fell", ItemStack.EMPTY);
        fell.hurtServer(level, level.damageSources().source(DamageTypes.FALL), 8.0F);
        Wolf wolf = spawn(EntityTypes.WOLF, Vec3.ZERO);
        wolf.hurtServer(level, level.damageSources().source(DamageTypes.MOB_ATTACK), 6.0F);
        // A mob attack of 3 on a player, a fall of 8 on a player and a mob attack of 6 on a wolf
        // all leave no bleeding.
        assertFalse(light.hasEffect(ModEffects.BLEEDING) || fell.hasEffect(ModEffects.BLEEDING) || wolf.hasEffect(ModEffects.BLEEDING));
    }

    @Test
    void serverStartTurnsNaturalRegenerationOff() throws IOException {
        // Natural regeneration is off after a default start, and disableNaturalRegen = false
        // leaves it on.
        assertFalse(start("").overworld().getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION));
        stop();
        assertTrue(start("[general]\ndisableNaturalRegen = false\n").overworld().getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION));
    }

    private static long handbooks(ServerPlayer player) {
        // Counts handbooks in inventory slots 0 to 35, the hotbar and the three main rows.
        return java.util.stream.IntStream.range(0, 36).mapToObj(player.getInventory()::getItem)
                .filter(s -> s.is(ModItems.HANDBOOK.get())).count();
    }

    @Test
    void firstJoinGivesTheHandbookOnce() throws IOException {
        start("");
        // The world is reused across restarts, so steve's second join loads the saved inventory
        // with its book and gets no second copy.
        assertEquals(1, handbooks(server.getPlayerList().join("steve")));
        stop();
        start("");
        assertEquals(1, handbooks(server.getPlayerList().join("steve")), "the saved book, and no second one");

        // Someone whose saved inventory is full on their first join with the book on gets it dropped beside them.
        stop();
        // With giveHandbook off alex gets no book, and all 36 slots are filled with swords, which
        // are saved when the server stops. The next join with it on finds no room.
        start("[general]\ngiveHandbook = false\n");
        ServerPlayer alex = server.getPlayerList().join("alex");
        for (int i = 0; i < 36; i++) alex.getInventory().setItem(i, new ItemStack(Items.IRON_SWORD));
        stop();
        start("[general]\ngiveHandbook = true\n");
        ServerPlayer full = server.getPlayerList().join("alex");
        assertEquals(0, handbooks(full));
        // The dropped item must sit at exactly the player's position.
        assertTrue(server.overworld().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(ModItems.HANDBOOK.get()) && item.position().equals(full.position())));
    }

    @Test
    void autoInjectFiresBelowTheShareThenWaitsForTheCooldown() throws IOException {
        start("");
        ServerPlayer player = join("player", ItemStack.EMPTY);
        ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
        // Auto-inject level 3 on the chestplate, with two stimpaks carried: from 6 health, one is
        // injected within 10 ticks and health reaches 14, which is 6 plus the stimpak's 8.
        chestplate.enchant(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(AutoInject.ENCHANTMENT), 3);
        player.setItemSlot(EquipmentSlot.CHEST, chestplate);
        player.getInventory().add(new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        player.getInventory().add(new ItemStack(ModItems.SYRINGE_STIMPAK.get()));
        player.setHealth(6.0F);
        Server.tick(server, 10);
        assertEquals(14.0F, player.getHealth());

        player.setHealth(6.0F);
        Server.tick(server, 380);
        // Dropped back to 6, health stays there through 380 ticks of cooldown, then the second
        // stimpak goes in within the next 30.
        assertEquals(6.0F, player.getHealth(), "level 3 waits 400 ticks");
        Server.tick(server, 30);
        assertEquals(14.0F, player.getHealth());
    }

    @Test
    void medicalLootOffKeepsChestsFreeOfMedicalItems() throws IOException {
        start("[general]\nmedicalLoot = false\n");
        LootTable table = server.reloadableRegistries().getLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/simple_dungeon")));
        LootParams params = new LootParams.Builder(server.overworld())
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        // Each of 100 rolls of the vanilla simple dungeon chest table is checked for medical items
        // and empty syringes, so any one that shows up during the run is caught.
        for (int i = 0; i < 100; i++) {
            assertTrue(table.getRandomItems(params).stream().noneMatch(s -> s.getItem() instanceof MedicalItem
                    || s.is(ModItems.SYRINGE_EMPTY.get())));
        }
    }
}
