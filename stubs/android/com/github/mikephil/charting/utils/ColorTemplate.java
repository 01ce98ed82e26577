/*
 * Stand-in for MPAndroidChart's ColorTemplate: ready-made colour palettes for chart slices.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * Each palette has five colours, as in MPAndroidChart, but these RGB values are not the
     * library's, so slices look slightly different.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(150, 215, 245), Color.rgb(255, 165, 165)
    };

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 125), Color.rgb(250, 145, 50), Color.rgb(245, 200, 90),
            Color.rgb(105, 175, 140), Color.rgb(50, 130, 190)
    };

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(195, 40, 60), Color.rgb(240, 120, 30), Color.rgb(250, 210, 40),
            Color.rgb(60, 160, 80), Color.rgb(40, 100, 170)
    };

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 235, 240), Color.rgb(160, 210, 220), Color.rgb(120, 180, 195),
            Color.rgb(80, 145, 165), Color.rgb(45, 105, 125)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 110, 170), Color.rgb(185, 150, 195), Color.rgb(240, 185, 195),
            Color.rgb(250, 220, 175), Color.rgb(175, 215, 200)
    };

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
