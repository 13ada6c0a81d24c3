/*
 * Registers the medic bag's menu type under cloudy_health:medic_bag. IMenuTypeExtension.create
 * builds a type whose factory also receives a buffer of extra data sent when the menu opens, which
 * is passed to MedicBagMenu's constructor.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.menu.MedicBagMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "cloudy_health");

    public static final DeferredHolder<MenuType<?>, MenuType<MedicBagMenu>> MEDIC_BAG =
            MENUS.register("medic_bag",
                    () -> IMenuTypeExtension.create(MedicBagMenu::new));
}
