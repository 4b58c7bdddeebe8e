/*
 * Receives the install referrer client's setup result. On success it reads the referrer and
 * timestamps and publishes them on the tracker. It also caches them in preferences for later
 * ReferrerInitTask runs and passes the referrer string to ReferrerReceiver. Whatever the response
 * code, it then ends the connection and releases the tracker's latch, so callers blocked in
 * awaitReferrer can continue.
 */
package com.appbrain.adlayout;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.appbrain.ReferrerReceiver;
import com.appbrain.common.Log2;
import com.appbrain.common.Prefs;

final class ReferrerResponseListener implements InstallReferrerStateListener {
    final InstallReferrerTracker tracker;
    final Context context;
    final InstallReferrerClient client;
    final long startTime;

    ReferrerResponseListener(
            InstallReferrerTracker tracker, Context context,
            InstallReferrerClient client,
            long startTime) {
        this.tracker = tracker;
        this.context = context;
        this.client = client;
        this.startTime = startTime;
    }

    /**
     * Only OK reads a response. Other codes just close the client and release the latch.
     */
    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    final com.android.installreferrer.api.ReferrerDetails response =
                            client.getInstallReferrer();
                    String referrerString = response.getInstallReferrer();
                    // A null referrer becomes an empty string so that it can still be cached, and
                    // on the next run the non-null cached value stops further attempts.
                    if (referrerString == null) {
                        referrerString = "";
                    }
                    tracker.referrerDetails = new ReferrerDetails(
                            referrerString, response.getReferrerClickTimestampSeconds(),
                            response.getInstallBeginTimestampSeconds());

                    // Cache referrer details.
                    Prefs.save(Prefs.getInstance().getPrefStore().edit()
                            .putString("install_referrer", referrerString)
                            .putInt("install_begin_timestamp",
                                    tracker.referrerDetails.installBeginTimestamp)
                            .putInt("referrer_click_timestamp",
                                    tracker.referrerDetails.referrerClickTimestamp));

                    ReferrerReceiver.onReferrerReceived(referrerString);
                } catch (Exception e) {
                    // An exception here may leave referrerDetails unset, but execution continues
                    // below, so the connection is still ended and the latch still released.
                    Log2.error("handle_referrer_resp", e);
                }
                break;
            // Unavailable or unsupported services are handled silently and only DEVELOPER_ERROR is
            // logged. No retry happens here, but the persisted attempt count allows another try on
            // a later run.
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                Log2.error("developer error");
                break;
        }
        // Close the client connection.
        client.endConnection();
        tracker.referrerLatch.countDown();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // The connection is only used inside onInstallReferrerSetupFinished, which ends it.
    }
}
