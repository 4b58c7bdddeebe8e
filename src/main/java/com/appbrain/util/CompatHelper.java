/*
 * Gives one shared instance through which views get their background set; setBackground passes
 * straight to View.setBackground.
 */
package com.appbrain.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Calls that differ between Android versions.
 */
public final class CompatHelper {
    private static final CompatHelper instance = new CompatHelper();

    public static CompatHelper getInstance() {
        return instance;
    }

    public void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
