/*
 * Hands a received install referrer to a StringCallTask that the shared Prefs runs in the
 * background.
 */
package com.appbrain;

import com.appbrain.adlayout.StringCallTask;
import com.appbrain.common.Prefs;

/**
 * Records the values of the install referrer.
 */
public final class ReferrerReceiver {
    private ReferrerReceiver() {
    }

    public static void onReferrerReceived(String referrer) {
        Prefs.getInstance().runInBackground(new StringCallTask(referrer));
    }
}
