/*
 * Runs in the background to load the install referrer. It first restores the attempt count and any
 * cached details from preferences, and releases the tracker's latch at once if details exist or
 * five attempts are used up. Otherwise it records one more attempt and opens an install referrer
 * client connection, whose ReferrerResponseListener later fills in the details and releases the
 * latch. If the referrer library is missing from the host app, this is reported as an event and
 * logged.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appbrain.common.Log2;
import com.appbrain.common.PrefStore;
import com.appbrain.common.Prefs;
import com.appbrain.event.EventType;

final class ReferrerInitTask implements Runnable {
    final InstallReferrerTracker tracker;
    final Context context;

    ReferrerInitTask(InstallReferrerTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        PrefStore prefs = Prefs.getInstance().getPrefStore();
        tracker.installAttempts = prefs.getInt("install_referrer_attempts", 0);

        String existingReferrer = prefs.getString("install_referrer", null);
        if (existingReferrer != null) {
            tracker.referrerDetails = new ReferrerDetails(
                    existingReferrer,
                    prefs.getInt("referrer_click_timestamp", 0),
                    prefs.getInt("install_begin_timestamp", 0));
        }
        // Cached details end all refetching, and the limit of five counts attempts across process
        // starts because the count is persisted.
        if (tracker.referrerDetails != null || tracker.installAttempts >= 5) {
            // Either we've exhausted attempts, or we have already retrieved the referrer
            // and there's no need to re-fetch it.
            tracker.referrerLatch.countDown();
            return;
        }
        // The attempt is saved before connecting, so a run that fails or never completes still
        // counts toward the limit.
        tracker.installAttempts++;
        Prefs.save(Prefs.getInstance().getPrefStore().edit().putInt(
                "install_referrer_attempts", tracker.installAttempts));
        try {
            long start = SystemClock.elapsedRealtime();
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new ReferrerResponseListener(tracker, context, client, start));

            EventReporter.getInstance().report(EventReporter.createEvent(EventType.REFERRER_DEP_PRESENT));
        } catch (Throwable e) {
            // Either error type means the referrer library classes are absent from the host app,
            // and any other failure is only logged.
            if (e instanceof NoClassDefFoundError || e instanceof ClassNotFoundException) {
                // In case the referrer library dependency is not present in the client app.
                EventReporter.getInstance().report(EventReporter.createEvent(EventType.REFERRER_DEP_NOT_PRESENT));
                Log.e("Nimbus", "Couldn't find referrer API dependency. Please check https://docs.nimbus.example/referrer-setup for the correct Nimbus SDK setup.");
            } else {
                Log2.error("conn installref", e);
            }
        }
    }
}
