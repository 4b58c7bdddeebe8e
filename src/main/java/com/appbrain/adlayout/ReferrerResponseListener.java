package com.appbrain.adlayout;

import android.content.Context;

import com.appbrain.ReferrerReceiver;
import com.appbrain.common.Log2;
import com.appbrain.common.Prefs;

final class ReferrerResponseListener implements com.a.a.a.e {
    final InstallReferrerTracker tracker;
    final Context context;
    final com.a.a.a.a client;
    final long startTime;

    ReferrerResponseListener(
            InstallReferrerTracker tracker, Context context,
            com.a.a.a.a client,
            long startTime) {
        this.tracker = tracker;
        this.context = context;
        this.client = client;
        this.startTime = startTime;
    }

    /**
     * Only code 0 reads a response. Other codes just close the client and release the latch.
     */
    @Override
    public final void a(int responseCode) {
        switch (responseCode) {
            case 0:
                try {
                    final com.a.a.a.f response = client.b();
                    String referrerString = response.a();
                    if (referrerString == null) {
                        // A null referrer is stored as an empty string. The cached value is then
                        // non-null and later launches skip the fetch.
                        referrerString = "";
                    }
                    tracker.referrerDetails = new ReferrerDetails(
                            referrerString, response.b(), response.c());

                    // Cache referrer details.
                    Prefs.save(Prefs.getInstance().getPrefStore().edit()
                            .putString("install_referrer", referrerString)
                            .putInt("install_begin_timestamp",
                                    tracker.referrerDetails.installBeginTimestamp)
                            .putInt("referrer_click_timestamp",
                                    tracker.referrerDetails.referrerClickTimestamp));

                    // Runs after the cache is written, so the referrer is saved even if this call
                    // throws.
                    ReferrerReceiver.onReferrerReceived(referrerString);
                } catch (Exception e) {
                    Log2.error("handle_referrer_resp", e);
                }
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                Log2.error("developer error");
                break;
        }
        // Close the client connection.
        client.a();
        tracker.referrerLatch.countDown();
    }
}
