/*
 * Loads the mod for a dedicated server through Loader.load and checks what that load produced. The
 * first container must be this mod, with one server config backed by Config.SPEC. Each registry
 * must hold the expected number of entries in the mod's namespace. The creative tab must list its
 * full set of items in display order.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

import com.dorvatra.cloudyhealth.registry.ModItems;

import standin.Loader;

/** Job 1: the loader builds the mod, and every register it attaches creates its entries. */
class LoadTest {
    /**
     * Counts only keys whose namespace is CloudyHealth.MODID, so vanilla entries and other mods'
     * entries in the same registry are ignored.
     */
    private static long count(Registry<?> registry) {
        return registry.listElements().filter(h -> h.key().identifier().getNamespace().equals(CloudyHealth.MODID)).count();
    }

    @Test
    void loaderBuildsTheModAndEveryRegister() {
        List<ModContainer> mods = Loader.load(Dist.DEDICATED_SERVER);

        assertEquals(CloudyHealth.MODID, mods.get(0).getModId());
        ModConfig config = mods.get(0).getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.type());
        assertSame(Config.SPEC, config.spec());

        // Adding or removing an entry in any register changes one of these counts. The 22 test
        // functions match the 22 tests collected by RegisterGameTestsEvent.
        assertEquals(20, count(BuiltInRegistries.ITEM));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(6, count(BuiltInRegistries.MOB_EFFECT));
        assertEquals(2, count(NeoForgeRegistries.ATTACHMENT_TYPES));
        assertEquals(1, count(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(1, count(BuiltInRegistries.MENU));
        assertEquals(1, count(BuiltInRegistries.LOOT_CONDITION_TYPE));
        assertEquals(22, count(BuiltInRegistries.TEST_FUNCTION));
        assertEquals(22, RegisterGameTestsEvent.TESTS.size());

        // Items are compared by registry path in the order the tab shows them, so reordering the
        // tab also fails this check.
        List<String> tab = ModItems.TAB.get().getDisplayItems().stream()
                .map(ItemStack::getItem).map(BuiltInRegistries.ITEM::getKey).map(id -> id.getPath()).toList();
        assertEquals(List.of("handbook", "bandage", "bandage_medicated", "healing_paste", "paste_regen",
                "paste_adrenaline", "paste_morphine", "paste_coagulant", "paste_antidote", "medkit", "medic_bag",
                "syringe_empty", "syringe_broken", "syringe_stimpak", "syringe_super_stimpak", "syringe_regen_serum",
                "syringe_adrenaline", "syringe_morphine", "syringe_coagulant", "syringe_antidote"), tab);
    }
}
