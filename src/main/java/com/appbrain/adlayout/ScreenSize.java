package com.appbrain.adlayout;

import android.util.DisplayMetrics;

import com.appbrain.common.AppContext;

/** Holder class for the width and height of the screen in dp and its density in dpi. */
public final class ScreenSize {
    private final int widthDp;
    private final int heightDp;
    private final int densityDpi;

    private ScreenSize(int widthDp, int heightDp, int densityDpi) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.densityDpi = densityDpi;
    }

    /**
     * Fills the data from the display.
     */
    public static ScreenSize fromDisplay() {
        DisplayMetrics dm = AppContext.get().getResources().getDisplayMetrics();
        // The cast truncates. For example, 1080 px at density 2.625 gives 411.43, so 411 dp.
        int widthDp = (int) (dm.widthPixels / dm.density);
        int heightDp = (int) (dm.heightPixels / dm.density);
        // The values are taken once. A rotation needs a new call to fromDisplay.
        return new ScreenSize(widthDp, heightDp, dm.densityDpi);
    }

    /**
     * Returns the smallest side of the screen. This is generally the width in
     * portrait mode and the height in landscape mode.
     */
    public int getSmallestSide() {
        // Does not depend on orientation, since it is the smaller of the two sides.
        return Math.min(widthDp, heightDp);
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getDensityDpi() {
        return densityDpi;
    }
}
