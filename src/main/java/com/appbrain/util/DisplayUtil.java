/*
 * Multiplies dip by the display density from AppContext's resources. At density 2, 10 dip is 20
 * px; the rounded form turns 3 dip at density 1.5, which is 4.5, into 5.
 */
package com.appbrain.util;

import com.appbrain.common.AppContext;

/**
 * Converts dip to pixels with the screen density.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float toPixels(float dip) {
        return dip * AppContext.get().getResources().getDisplayMetrics().density;
    }

    public static int toPixelsRounded(float dip) {
        return Math.round(toPixels(dip));
    }
}
