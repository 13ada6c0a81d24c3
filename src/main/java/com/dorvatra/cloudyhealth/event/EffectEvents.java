/*
 * Static handlers for server start, player login, effect applicability, effect expiry and incoming
 * damage, tying the mod's effects to its config. On start they can turn off natural regeneration,
 * and on first login they hand out the handbook once, tracked by a player attachment. Coagulation
 * blocks new bleeding, adrenaline and morphine leave debuffs when they expire, and morphine cuts
 * incoming damage by a configured fraction.
 */
package com.dorvatra.cloudyhealth.event;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.registry.ModAttachments;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class EffectEvents {
    public static void onServerStarted(ServerStartedEvent event) {
        // The rule is only ever set to false here, so turning the option off later does not bring
        // regeneration back.
        if (Config.get(Config.DISABLE_NATURAL_REGEN)) {
            MinecraftServer server = event.getServer();
            server.overworld()
                    .getGameRules()
                    .set(GameRules.NATURAL_HEALTH_REGENERATION, false, server);
        }
    }

    /** Once per player: gives the handbook on first join, dropping it if the inventory is full. */
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (!Config.get(Config.GIVE_HANDBOOK)) return;
        if (player.getData(ModAttachments.RECEIVED_HANDBOOK)) return;

        // The flag is set before the book is given, so a full inventory still counts as received,
        // and the book is dropped instead.
        player.setData(ModAttachments.RECEIVED_HANDBOOK, true);
        ItemStack book = new ItemStack(ModItems.HANDBOOK.get());
        if (!player.getInventory().add(book)) {
            player.drop(book, false);
        }
    }

    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // Bleeding is refused outright while Coagulated is active, whatever its tier.
        if (event.getEffectInstance().is(ModEffects.BLEEDING)
                && event.getEntity().hasEffect(ModEffects.COAGULATED)) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    /** When adrenaline or morphine runs out, applies its after-effect. */
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        LivingEntity living = event.getEntity();
        MobEffectInstance effect = event.getEffectInstance();
        if (effect == null || living.level().isClientSide()) return;

        if (effect.is(ModEffects.ADRENALINE)) {
            int duration = Config.ticks(Config.ADRENALINE_CRASH_DURATION);
            // A configured duration of 0 or less skips the crash entirely.
            if (duration > 0) {
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, duration, 0));
                living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, 0));
            }
        } else if (effect.is(ModEffects.MORPHINE)) {
            int duration = Config.ticks(Config.MORPHINE_SLOWNESS_DURATION);
            if (duration > 0) {
                // Amplifier 1 gives Slowness II.
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, duration, 1));
            }
        }
    }

    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity living = event.getEntity();
        if (living.hasEffect(ModEffects.MORPHINE)) {
            // With a reduction of 0.25, 8 damage becomes 8 × 0.75 = 6; scaling getNewDamage keeps
            // any earlier change to the amount.
            event.setNewDamage(event.getNewDamage() * (1 - Config.amount(Config.MORPHINE_DAMAGE_REDUCTION)));
        }
    }
}
