/*
 * Stores the application context of whatever context it is given, so no activity is held here; get
 * returns null until set is called.
 */
package com.appbrain.common;

import android.content.Context;

/**
 * Keeps the application context. The library's caller calls set once, before anything else.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static Context get() {
        return context;
    }

    public static void set(Context context) {
        AppContext.context = context.getApplicationContext();
    }
}
