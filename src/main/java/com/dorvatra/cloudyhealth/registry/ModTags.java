/*
 * Declares tag keys for damage types, items and entity types, with ids built by CloudyHealth.id.
 * TagKey.create only names a tag; which entries belong to it comes from data files, so membership
 * is checked at runtime against these keys.
 */
package com.dorvatra.cloudyhealth.registry;

import com.dorvatra.cloudyhealth.CloudyHealth;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ModTags {

    /** Damage types that cause bleeding. */
    public static final TagKey<DamageType> CAUSES_BLEEDING =
            TagKey.create(Registries.DAMAGE_TYPE, CloudyHealth.id("causes_bleeding"));

    /**
     * Item tag key named medical.
     */
    public static final TagKey<Item> MEDICAL =
            TagKey.create(Registries.ITEM, CloudyHealth.id("medical"));

    /** Entity types that can be treated. */
    public static final TagKey<EntityType<?>> TREATABLE =
            TagKey.create(Registries.ENTITY_TYPE, CloudyHealth.id("treatable"));
}
