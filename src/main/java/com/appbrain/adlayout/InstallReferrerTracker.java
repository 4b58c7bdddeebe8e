package com.appbrain.adlayout;

import android.content.Context;

import com.appbrain.common.Prefs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The class responsible for initializing the Google Play Install referral
 * client.
 *
 */
public final class InstallReferrerTracker {
    private static InstallReferrerTracker instance;

    private InstallReferrerTracker(Context context) {
        Prefs.getInstance().runInBackground(new ReferrerInitTask(this, context));
    }

    /**
     * Synchronized so that only one tracker, and so one init task, exists per process. It keeps
     * only the application context.
     */
    synchronized static InstallReferrerTracker getInstance(Context context) {
        if (instance == null) {
            instance = new InstallReferrerTracker(context.getApplicationContext());
        }
        return instance;
    }

    volatile ReferrerDetails referrerDetails;
    int installAttempts;

    // This will open up only once in the duration of an app process.
    final CountDownLatch referrerLatch = new CountDownLatch(1);

    /**
     * Waits at most the timeout. On timeout or interrupt it returns whatever is set by then,
     * possibly null.
     */
    final ReferrerDetails awaitReferrer(int timeout, TimeUnit timeUnit) {
        try {
            referrerLatch.await(timeout, timeUnit);
        } catch (InterruptedException ignored) {
        }
        return referrerDetails;
    }
}
