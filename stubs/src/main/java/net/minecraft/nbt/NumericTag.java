// Stand-in for Minecraft's numeric tags (byte, short, int, long, float, double) as one tag keeping the number's type.
package net.minecraft.nbt;

/** Booleans are bytes 0 and 1; a number of any other class is kept as a double. */
public record NumericTag(Number value) implements Tag {
    public NumericTag {
        if (!(value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long
                || value instanceof Float || value instanceof Double)) value = value.doubleValue();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
