/*
 * Helpers shared by the adlayout tests under Robolectric, where main-looper tasks run only when a
 * test idles the looper. waitFor polls a condition while idling the looper and sleeping, so work
 * that hops between background threads and the main thread can finish. drainPrefs and
 * awaitReferrer build on it to wait for prefs writes and for the tracker's answer.
 * installReferrerService registers a fake store package and binds its referrer service to a stub
 * that returns fixed details.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appbrain.common.Prefs;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the library's background work, finds views, and stands in for the device's store.
 */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's due tasks until done says so, while background threads work. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of 10 ms, about five seconds; idling in each round runs
        // main-looper tasks that the background work posts.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the last round, so a condition that turned true during that round
        // still passes.
        assertTrue("timed out", done.call());
    }

    /** Waits until the Prefs thread has run every task handed to it so far. */
    static void drainPrefs() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        // The latch opens only when the Prefs thread reaches this task, after everything queued
        // before it.
        Prefs.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // Fails the test instead of hanging if the Prefs thread doesn't reach the task within 5
        // seconds.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /** The first text view in the tree that shows the text, or null. */
    static TextView findText(View view, String text) {
        // contentEquals compares characters, so it matches whatever CharSequence the view holds.
        // The search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the tracker's answer, which the store service gives on the main looper. */
    static ReferrerDetails awaitReferrer(final InstallReferrerTracker tracker) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tracker.referrerLatch.getCount() == 0;
            }
        });
        // The latch is already open here, so a zero timeout returns the stored answer without
        // blocking.
        return tracker.awaitReferrer(0, TimeUnit.SECONDS);
    }

    /**
     * Installs a store on the device whose install-referrer service answers with these details,
     * as the store does on a phone; the referrer client library binds to it.
     */
    static void installReferrerService(Application app, final String referrer,
            final long clickTime, final long installBeginTime) {
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        details.putLong("referrer_click_timestamp_seconds", clickTime);
                        details.putLong("install_begin_timestamp_seconds", installBeginTime);
                        return details;
                    }
                });
    }
}
