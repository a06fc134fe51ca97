// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Holds just two library helpers.
 */
public class ColorTemplate {
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    public static int colorWithAlpha(int color, int alpha) {
        return (color & 0xffffff) | ((alpha & 0xff) << 24);
    }
}
