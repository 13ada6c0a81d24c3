/*
 * Declares the mod's four items in a Forge DeferredRegister under the "cloudy_health" namespace.
 * Each field is a RegistryObject, and calling get() on it fails until the register has been
 * attached to an event bus and the item registry event has run.
 */
package com.dorvatra.cloudyhealth.init;

import com.dorvatra.cloudyhealth.item.BandageItem;
import com.dorvatra.cloudyhealth.item.HealingPasteItem;
import com.dorvatra.cloudyhealth.item.SyringeEmptyItem;
import com.dorvatra.cloudyhealth.item.SyringeStimpakItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CloudyHealthModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "cloudy_health");
	/**
	 * The lambda is a supplier, so BandageItem is built when the registry event runs, not here;
	 * the three entries below work the same way.
	 */
	public static final RegistryObject<Item> BANDAGE = REGISTRY.register("bandage", () -> new BandageItem());
	public static final RegistryObject<Item> HEALING_PASTE = REGISTRY.register("healing_paste", () -> new HealingPasteItem());
	public static final RegistryObject<Item> SYRINGE_STIMPAK = REGISTRY.register("syringe_stimpak", () -> new SyringeStimpakItem());
	public static final RegistryObject<Item> SYRINGE_EMPTY = REGISTRY.register("syringe_empty", () -> new SyringeEmptyItem());
}
