/*
 * Converts density-independent pixels to screen pixels by the display density; for example, 8dp at
 * density 2.0 gives 16px.
 */
package com.calrolin.advertsales.utils;

import android.content.Context;

/**
 * Unit conversions for the screen.
 */
public class DisplayUtils {
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
