/*
 * Sends warnings and errors to Android's Log under one fixed tag, with an optional throwable on
 * errors.
 */
package com.appbrain.common;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public final class Log2 {
    private static final String TAG = "AppBrain";

    private Log2() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
