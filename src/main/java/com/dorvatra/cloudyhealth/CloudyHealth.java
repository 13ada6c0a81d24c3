/*
 * Serves as the mod's entry point: the loader builds it with the mod event bus and the mod
 * container, and the constructor wires everything up once. Each registry holder from the registry
 * classes is handed the mod event bus, and the game test setup is registered there too. Game-event
 * handlers from the event classes go on the global NeoForge bus instead, and the server config
 * spec is registered last. The static helper builds identifiers under the mod's namespace.
 */
package com.dorvatra.cloudyhealth;

import com.dorvatra.cloudyhealth.event.AutoInject;
import com.dorvatra.cloudyhealth.event.BleedingEvents;
import com.dorvatra.cloudyhealth.event.EffectEvents;
import com.dorvatra.cloudyhealth.event.TreatOthersEvents;
import com.dorvatra.cloudyhealth.gametest.CloudyHealthGameTests;
import com.dorvatra.cloudyhealth.registry.ModAttachments;
import com.dorvatra.cloudyhealth.registry.ModComponents;
import com.dorvatra.cloudyhealth.registry.ModEffects;
import com.dorvatra.cloudyhealth.registry.ModItems;
import com.dorvatra.cloudyhealth.registry.ModLoot;
import com.dorvatra.cloudyhealth.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(CloudyHealth.MODID)
public class CloudyHealth {
    public static final String MODID = "cloudy_health";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CloudyHealth(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        ModItems.TABS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModAttachments.ATTACHMENTS.register(modEventBus);
        ModComponents.COMPONENTS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModLoot.CONDITIONS.register(modEventBus);
        CloudyHealthGameTests.register(modEventBus);

        // Gameplay handlers go on NeoForge.EVENT_BUS rather than the mod bus, because events such
        // as player ticks, damage and entity interaction are posted there.
        NeoForge.EVENT_BUS.addListener(EffectEvents::onServerStarted);
        NeoForge.EVENT_BUS.addListener(EffectEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(EffectEvents::onEffectApplicable);
        NeoForge.EVENT_BUS.addListener(EffectEvents::onEffectExpired);
        NeoForge.EVENT_BUS.addListener(EffectEvents::onLivingDamagePre);
        NeoForge.EVENT_BUS.addListener(BleedingEvents::onLivingDamaged);
        NeoForge.EVENT_BUS.addListener(AutoInject::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(TreatOthersEvents::onEntityInteract);

        // As a SERVER config the values load with each server, so Config.get hands out defaults
        // until then.
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }

    /**
     * For example, id("bandage") yields cloudy_health:bandage.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
