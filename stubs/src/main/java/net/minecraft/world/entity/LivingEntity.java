// Stand-in for Minecraft's LivingEntity: health, effects, damage, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean dead;

    protected LivingEntity(EntityType<?> type, Level level, double maxHealth) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        health = (float) maxHealth;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // A missing attribute is created on demand from its default here, whereas Minecraft
        // returns null for an attribute the entity does not have.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value().defaultValue()));
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /** Sets health within 0..max; at 0 the entity dies. */
    public void setHealth(float health) {
        this.health = Math.clamp(health, 0, getMaxHealth());
        // Reaching zero calls die straight from setHealth here, whereas in Minecraft setHealth
        // only stores the value and death is handled by the damage path.
        if (this.health <= 0 && !dead) die();
    }

    public void heal(float amount) {
        // No heal event is posted here, whereas NeoForge posts LivingHealEvent and lets listeners
        // change or cancel the amount.
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead && health > 0;
    }

    protected void die() {
        dead = true;
    }

    /** Posts the damage events around taking the damage from health; false when nothing was taken. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        // Only the Pre event shapes the damage here. There is no armour, absorption, hurt cooldown
        // or incoming-damage event, all of which Minecraft and NeoForge apply before health drops.
        float damage = Math.max(0, pre.getNewDamage());
        if (damage <= 0) return false;
        float before = health;
        setHealth(health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, before - health));
        return true;
    }

    // ---- effects

    /** Adds the effect unless a listener refuses it; a present effect takes it only when stronger or longer. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        MobEffectInstance present = activeEffects.get(effect.getEffect().value());
        if (present != null && !effect.overrides(present)) return false;
        if (present != null) removeModifiers(present);
        // The present instance is replaced outright and no MobEffectEvent.Added is posted.
        // Minecraft posts that event and merges the new instance into the present one through
        // update.
        activeEffects.put(effect.getEffect().value(), effect);
        effect.getEffect().value().getAttributeModifiers()
                .forEach(t -> getAttribute(t.attribute()).addOrUpdateTransientModifier(t.modifier()));
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // No MobEffectEvent.Remove is posted here, so listeners cannot cancel the removal as they
        // can in NeoForge.
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) removeModifiers(removed);
        return removed != null;
    }

    public void removeAllEffects() {
        new ArrayList<>(activeEffects.values()).forEach(e -> removeEffect(e.getEffect()));
    }

    private void removeModifiers(MobEffectInstance effect) {
        effect.getEffect().value().getAttributeModifiers()
                .forEach(t -> getAttribute(t.attribute()).removeModifier(t.modifier().id()));
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    /** Applies due effect ticks, counts durations down and expires finished effects. */
    protected void tickEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(effect.getEffect().value()) != effect) continue;
            MobEffect type = effect.getEffect().value();
            int remaining = effect.isInfiniteDuration() ? tickCount : effect.getDuration();
            if (type.shouldApplyEffectTickThisTick(remaining, effect.getAmplifier())
                    && !type.applyEffectTick(serverLevel, this, effect.getAmplifier())) {
                removeEffect(effect.getEffect());
                continue;
            }
            if (!effect.tickDown() && activeEffects.get(type) == effect) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, effect));
                if (activeEffects.get(type) == effect) removeEffect(effect.getEffect());
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        tickEffects();
        updateUsingItem();
    }

    // ---- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public HumanoidArm getMainArm() {
        // Always the right arm here, whereas in Minecraft each entity decides, for example a
        // player from its options.
        return HumanoidArm.RIGHT;
    }

    // ---- item use

    /** Starts using the stack in the hand for its use duration. */
    public void startUsingItem(InteractionHand hand) {
        // No LivingEntityUseItemEvent.Start is posted here, whereas NeoForge posts it and lets
        // listeners cancel or change the duration.
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Letting go early. */
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    /** One tick of use: the item's tick, the count down, and at 0 the finish replaces the stack in hand. */
    protected void updateUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        // No LivingEntityUseItemEvent Tick or Finish event is posted here, unlike NeoForge.
        useItem.onUseTick(level(), this, useItemRemaining);
        if (!isUsingItem()) return;
        if (--useItemRemaining <= 0) {
            ItemStack stack = useItem;
            InteractionHand hand = usedHand;
            ItemStack result = stack.finishUsingItem(level(), this);
            stopUsingItem();
            setItemInHand(hand, result);
        }
    }

    /** What the entity itself does when a player interacts with it. */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
