package com.dorvatra.cloudyhealth.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * The medic bag's contents, kept as an immutable item component with one entry per occupied slot.
 */
public record BagContents(List<BagContents.Entry> entries) {
    public static final BagContents EMPTY = new BagContents(List.of());

    /**
     * One occupied bag slot: its index and the stack stored there, which may exceed the item's
     * normal max stack size.
     */
    public record Entry(int slot, ItemStackTemplate stack) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(0, MedicBagItem.SLOTS - 1).fieldOf("slot").forGetter(Entry::slot),
                ItemStackTemplate.CODEC.fieldOf("item").forGetter(Entry::stack)
        ).apply(i, Entry::new));

        /**
         * The network form sends the slot as a plain varint with no range check, unlike the saved
         * form, which rejects slots outside 0..SLOTS-1.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, Entry::slot,
                        ItemStackTemplate.STREAM_CODEC, Entry::stack,
                        Entry::new
                );
    }

    public static final Codec<BagContents> CODEC =
            Entry.CODEC.listOf().xmap(BagContents::new, BagContents::entries);

    public static final StreamCodec<RegistryFriendlyByteBuf, BagContents> STREAM_CODEC =
            Entry.STREAM_CODEC.apply(ByteBufCodecs.list()).map(BagContents::new, BagContents::entries);

    /**
     * Builds contents from a slot list indexed by slot number; empty slots are skipped, so an
     * all-empty list gives no entries.
     */
    public static BagContents of(List<ItemStack> slots) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isEmpty()) {
                entries.add(new Entry(i, ItemStackTemplate.fromStack(slots.get(i))));
            }
        }
        return new BagContents(List.copyOf(entries));
    }

    public ItemStack stackIn(Entry entry) {
        return new ItemStack(entry.stack().item(), entry.stack().count(), entry.stack().components());
    }

    /**
     * Removes one item from the first stack in the bag that the queried predicate accepts, reporting what was
     * taken alongside the contents left behind, or null when nothing in there matches.
     */
    public Taken takeOne(Predicate<ItemStack> test) {
        // Scans in entry order, so "first" means first in the stored list, not lowest slot number
        // unless the list was built in slot order.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            ItemStack stack = stackIn(entry);
            if (!test.test(stack)) continue;

            List<Entry> rest = new ArrayList<>(entries);
            // A stack of one is removed outright rather than kept with count zero, so no entry
            // ever holds an empty stack.
            if (entry.stack().count() > 1) {
                rest.set(i, new Entry(entry.slot(), entry.stack().withCount(entry.stack().count() - 1)));
            } else {
                rest.remove(i);
            }
            // A new BagContents is returned and this one is left unchanged, since the component is
            // immutable.
            return new Taken(stack.copyWithCount(1), new BagContents(List.copyOf(rest)));
        }
        return null;
    }

    /**
     * What one take removed: the single item, and what the bag holds once it is out.
     */
    public record Taken(ItemStack item, BagContents remaining) {}
}
