package com.dorvatra.cloudyhealth.event;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.item.BagContents;
import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.item.Treatments;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Auto-inject: every {@link #CHECK_INTERVAL} ticks, a wearer of an enchanted chestplate under the
 * configured share of max health gets a Stimpak injected from stock, and one carrying an effect
 * the Antidote cures ({@link Treatments#curedByAntidote}) gets an Antidote.
 * <p>
 * Each trigger puts the chestplate on a cooldown, which starts only when stock was actually used.
 */
public class AutoInject {

    public static final ResourceKey<Enchantment> ENCHANTMENT =
            ResourceKey.create(Registries.ENCHANTMENT, CloudyHealth.id("auto_inject"));

    /** Ticks between checks. */
    private static final int CHECK_INTERVAL = 10;

    /** Effects under this many ticks left do not call for an Antidote. */
    private static final int MIN_EFFECT_TICKS = 100;

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Checks run every CHECK_INTERVAL ticks rather than every tick, so reaction to low health
        // can lag by up to 10 ticks.
        if (player.tickCount % CHECK_INTERVAL != 0) return;
        if (!player.isAlive() || player.isSpectator()) return;

        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        int level = level(player, chestplate);
        if (level <= 0) return;
        // The cooldown is keyed to the chestplate item, so swapping in another of the same item
        // does not skip it.
        if (player.getCooldowns().isOnCooldown(chestplate)) return;

        // The cooldown starts only when a syringe was actually used, so an empty inventory keeps
        // retrying every check.
        if (tryInject(player)) {
            player.getCooldowns().addCooldown(chestplate, cooldown(level));
        }
    }

    /** The chestplate's auto-inject level, or 0. */
    public static int level(Player player, ItemStack chestplate) {
        // An empty slot returns 0 before the registry lookup; an unregistered enchantment also
        // yields 0.
        if (chestplate.isEmpty()) return 0;
        return player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ENCHANTMENT)
                .map(enchantment -> EnchantmentHelper.getItemEnchantmentLevel(enchantment, chestplate))
                .orElse(0);
    }

    public static int cooldown(int level) {
        return switch (level) {
            case 1 -> Config.ticks(Config.AUTO_INJECT_COOLDOWN_1);
            case 2 -> Config.ticks(Config.AUTO_INJECT_COOLDOWN_2);
            // Any level other than 1 or 2 uses the third cooldown, including levels above 3.
            default -> Config.ticks(Config.AUTO_INJECT_COOLDOWN_3);
        };
    }

    /** At most one injection per call. */
    public static boolean tryInject(Player player) {
        if (!(player.level() instanceof ServerLevel level)) return false;

        // The comparison is strict: with a share of 0.5 and 20 max health, 10 health does not
        // trigger and 9.5 does.
        boolean wounded = player.getHealth()
                < player.getMaxHealth() * Config.amount(Config.AUTO_INJECT_HEALTH);
        // If a Stimpak is wanted but none is in stock, the check falls through to the Antidote in
        // the same call.
        if (wounded && inject(level, player, ModItems.SYRINGE_STIMPAK.get())) {
            return true;
        }

        // afflicted with an effect the Antidote cures → Antidote
        if (player.getActiveEffects().stream().anyMatch(AutoInject::callsForAntidote)) {
            return inject(level, player, ModItems.SYRINGE_ANTIDOTE.get());
        }
        return false;
    }

    public static boolean callsForAntidote(MobEffectInstance effect) {
        // Infinite effects always qualify, because their remaining duration is not a meaningful
        // count; finite ones need at least 100 ticks left, so near-expired effects do not waste a
        // syringe.
        return (effect.isInfiniteDuration() || effect.getDuration() >= MIN_EFFECT_TICKS)
                && Treatments.curedByAntidote(effect.getEffect())
                && !Config.lists(Config.AUTO_INJECT_IGNORED_EFFECTS, effect.getEffect());
    }

    /**
     * Takes one syringe from stock, then administers it through the syringe's own path.
     */
    private static boolean inject(ServerLevel level, Player player, MedicalItem syringe) {
        // Stock is removed before the syringe is applied, and nothing is applied when none was
        // found.
        if (!take(player, syringe)) return false;
        syringe.injectNow(level, player);
        return true;
    }

    /** Removes one of the item from the inventory, loose stacks first, then inside bags. */
    private static boolean take(Player player, Item item) {
        Inventory inventory = player.getInventory();

        // Loose stacks are searched across the whole inventory before any bag is opened.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(item)) {
                stack.shrink(1);
                return true;
            }
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack bag = inventory.getItem(i);
            BagContents contents = bag.get(ModComponents.BAG_CONTENTS);
            BagContents.Taken taken = contents == null
                    ? null
                    : contents.takeOne(stack -> stack.is(item));
            if (taken != null) {
                // The bag's component is replaced with the remaining contents rather than edited
                // in place.
                bag.set(ModComponents.BAG_CONTENTS, taken.remaining());
                return true;
            }
        }
        return false;
    }
}
