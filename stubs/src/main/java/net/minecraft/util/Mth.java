// Stand-in for Minecraft's Mth: float maths helpers.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float TWO_PI = (float) (Math.PI * 2);

    /**
     * Exact Math.sin here; Minecraft's Mth.sin and cos read a precomputed table, so results can
     * differ slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float clamp(float value, float min, float max) {
        return Math.clamp(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return Math.clamp(value, min, max);
    }

    public static float lerp(float t, float from, float to) {
        return from + t * (to - from);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
