/*
 * Client-only entry point that registers the mod's rendering hooks. The constructor adds mod-bus
 * listeners for the use_progress model property, item extensions, the avatar render-state modifier
 * and the medic bag menu screen. It also adds a game-bus listener for first-person hand rendering
 * and attaches at most one preview tick handler.
 */
package com.dorvatra.cloudyhealth.client;

import com.dorvatra.cloudyhealth.CloudyHealth;
import com.dorvatra.cloudyhealth.item.MedicalItem;
import com.dorvatra.cloudyhealth.item.TreatmentAnimation;
import com.dorvatra.cloudyhealth.registry.ModItems;
import com.dorvatra.cloudyhealth.registry.ModMenus;

import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * dist = Dist.CLIENT means this class is only constructed on the physical client, so client
 * classes here never load on a dedicated server.
 */
@Mod(value = "cloudy_health", dist = Dist.CLIENT)
public class CloudyHealthClient {

    public CloudyHealthClient(IEventBus modEventBus) {
        modEventBus.addListener(CloudyHealthClient::registerItemProperties);
        modEventBus.addListener(CloudyHealthClient::registerClientExtensions);
        modEventBus.addListener(CloudyHealthClient::registerRenderStateModifiers);
        // Pairs the medic bag menu type with MedicBagScreen, so opening that menu shows this
        // screen on the client.
        modEventBus.addListener((RegisterMenuScreensEvent event) ->
                event.register(ModMenus.MEDIC_BAG.get(), MedicBagScreen::new));

        NeoForge.EVENT_BUS.addListener(FirstPersonTreatmentRenderer::onRenderHand);

        // The gallery preview takes precedence; when both properties are set, AnimationPreview's
        // handler is never registered.
        if (GalleryPreview.ENABLED) {
            NeoForge.EVENT_BUS.addListener(GalleryPreview::onClientTick);
        } else if (AnimationPreview.ENABLED) {
            NeoForge.EVENT_BUS.addListener(AnimationPreview::onClientTick);
        }
    }

    /**
     * Adds the treatment state to the player render state.
     */
    private static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        event.registerAvatarEntityModifier(new TreatmentRenderState());
    }

    private static void registerItemProperties(RegisterRangeSelectItemModelPropertyEvent event) {
        // Registers the property under this mod's namespace, so item model definitions can select
        // ranges by "use_progress" through MAP_CODEC.
        event.register(CloudyHealth.id("use_progress"), UseProgressProperty.MAP_CODEC);
    }

    private static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // Collects this mod's registered items that are a MedicalItem with an animation other than
        // NONE. This runs at event time, so the deferred holders are already bound.
        Item[] animated = ModItems.ITEMS.getEntries().stream()
                .map(DeferredHolder::get)
                .filter(item -> item instanceof MedicalItem medical
                        && medical.treatmentAnimation() != TreatmentAnimation.NONE)
                .toArray(Item[]::new);
        // A single TreatmentItemExtensions instance serves every collected item.
        event.registerItem(new TreatmentItemExtensions(), animated);
    }
}
