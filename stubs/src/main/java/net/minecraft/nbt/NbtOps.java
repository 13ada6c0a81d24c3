// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.*;
import java.util.stream.Stream;

/** Booleans are byte tags 0 and 1; any number reads as a boolean (non-zero is true). */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    public Tag createNumeric(Number value) { return new NumericTag(value); }

    public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }

    public Tag createString(String value) { return new StringTag(value); }

    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        tag.putAll(map);
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag in) { return in instanceof NumericTag(Number n) ? DataResult.success(n) : fail("number", in); }

    /**
     * Tests the whole number here, so 256 or 0.5 read as true, where Minecraft's NbtOps tests only
     * the byte value and gives false.
     */
    public DataResult<Boolean> getBooleanValue(Tag in) { return getNumberValue(in).map(n -> n.doubleValue() != 0); }

    public DataResult<String> getStringValue(Tag in) { return in instanceof StringTag(String s) ? DataResult.success(s) : fail("string", in); }

    public DataResult<List<Tag>> getList(Tag in) { return in instanceof ListTag l ? DataResult.success(List.copyOf(l)) : fail("list", in); }

    public DataResult<Map<String, Tag>> getMap(Tag in) {
        return in instanceof CompoundTag c ? DataResult.success(new LinkedHashMap<>(c)) : fail("map", in);
    }

    private static <R> DataResult<R> fail(String kind, Tag in) { return DataResult.error(() -> "Not a " + kind + ": " + in); }
}
