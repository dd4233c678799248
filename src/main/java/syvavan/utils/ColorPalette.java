/*
 * Turns four fixed hex color strings into packed ARGB color ints for callers.
 */
package syvavan.utils;

import android.graphics.Color;

public class ColorPalette {
    private static final String GREEN_TINT = "#664caf50";
    private static final String LIGHT_GREEN_TINT = "#33a5d6a7";
    private static final String RED_TINT = "#66f44336";
    private static final String LIGHT_RED_TINT = "#33ef9a9a";

    public static int greenTint() {
        // Parses on every call instead of caching the result; Color.parseColor throws
        // IllegalArgumentException if a string is malformed.
        return Color.parseColor(GREEN_TINT);
    }

    public static int lightGreenTint() {
        return Color.parseColor(LIGHT_GREEN_TINT);
    }

    public static int redTint() {
        return Color.parseColor(RED_TINT);
    }

    public static int lightRedTint() {
        return Color.parseColor(LIGHT_RED_TINT);
    }
}
