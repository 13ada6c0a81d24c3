/*
 * Builds the mod's creative tab lazily: the register's supplier assembles a CreativeModeTab from a
 * translation key, an icon supplier that uses the bandage item, and a lambda that lists the four
 * items.
 */
package com.dorvatra.cloudyhealth.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CloudyHealthModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "cloudy_health");
	public static final RegistryObject<CreativeModeTab> CLOUDY_HEALTH_C_TAB = REGISTRY.register("cloudy_health_c_tab",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.cloudy_health.cloudy_health_c_tab")).m_257737_(() -> new ItemStack(CloudyHealthModItems.BANDAGE.get())).m_257501_((parameters, tabData) -> {
				// These get() calls sit inside the lambda rather than running at class load, so
				// the item RegistryObjects are read only when the lambda is invoked; the items are
				// added in this call order.
				tabData.m_246326_(CloudyHealthModItems.BANDAGE.get());
				tabData.m_246326_(CloudyHealthModItems.HEALING_PASTE.get());
				tabData.m_246326_(CloudyHealthModItems.SYRINGE_STIMPAK.get());
				tabData.m_246326_(CloudyHealthModItems.SYRINGE_EMPTY.get());
			}).m_257652_());
}
