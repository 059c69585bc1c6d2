/*
 * Each method raises the value to min first and then, in the ranged forms, lowers it to max.
 */
package com.milavia.ad.sdk.internal.api.utils;

/**
 * Clamps numbers from configs into their allowed range.
 */
public class NumberUtils {

    public static int adjustInt(int value, int min) {
        return Math.max(value, min);
    }

    public static int adjustInt(int value, int min, int max) {
        // If min is above max, the result is max: (5, 4, 2) gives 2.
        return Math.min(Math.max(value, min), max);
    }

    public static long adjustLong(long value, long min) {
        return Math.max(value, min);
    }

    public static long adjustLong(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }
}
