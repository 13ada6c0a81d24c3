// Stand-in for Minecraft's ItemStack: an item, a count and components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final @Nullable Item item;
    private int count;
    private DataComponentPatch components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, DataComponentPatch.EMPTY);
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch components) {
        this(item.value(), count, components);
    }

    private ItemStack(@Nullable Item item, int count, DataComponentPatch components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    /** Shrinks by the amount unless the entity is a creative player. */
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player && player.hasInfiniteMaterials())) shrink(amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && getItemHolder().is(tag);
    }

    public int getMaxStackSize() {
        // Reads the item's default and ignores the stack's components, whereas Minecraft takes the
        // stack's max stack size component, which can differ from the item's default.
        return getItem().getDefaultMaxStackSize();
    }

    public DataComponentPatch getComponents() {
        return components;
    }

    public <T> @Nullable T get(DataComponentType<T> type) {
        return components.get(type);
    }

    public <T> @Nullable T get(Supplier<? extends DataComponentType<T>> type) {
        return get(type.get());
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<T>> type, T fallback) {
        return getOrDefault(type.get(), fallback);
    }

    public <T> void set(DataComponentType<T> type, @Nullable T value) {
        components = components.with(type, value);
    }

    public <T> void set(Supplier<? extends DataComponentType<T>> type, @Nullable T value) {
        set(type.get(), value);
    }

    public boolean isDamageableItem() {
        return !isEmpty() && getItem().getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    /** Adds damage; the stack breaks (shrinks by one) once damage reaches max damage. */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        // Damage is added as given and the hand is unused, whereas Minecraft first lets
        // enchantments such as Unbreaking reduce it and shows the break effect for the hand's
        // slot.
        if (!isDamageableItem() || entity instanceof Player player && player.hasInfiniteMaterials()) return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS, getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    public Component getHoverName() {
        // Ignores any custom name, which Minecraft's getHoverName shows in place of the item's
        // name.
        return getItem().getName(this);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity user) {
        return getItem().finishUsingItem(this, level, user);
    }

    public void onUseTick(Level level, LivingEntity user, int remaining) {
        getItem().onUseTick(level, user, this, remaining);
    }

    public boolean releaseUsing(Level level, LivingEntity user, int remaining) {
        return getItem().releaseUsing(this, level, user, remaining);
    }

    public int getUseDuration(LivingEntity user) {
        return getItem().getUseDuration(this, user);
    }

    public ItemUseAnimation getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, target, hand);
    }

    /** The name, then the item's own lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's own lines are listed, unlike Minecraft, which also adds
        // component lines such as enchantments and, with advanced tooltips, the item id and
        // durability.
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
