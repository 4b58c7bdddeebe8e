/*
 * Checks that InstallReferrerTracker fetches the install referrer from the store service, caches
 * it in prefs and counts attempts. Each test sets up or leaves out a fake service, waits for the
 * tracker's latch, then drains the Prefs thread, since the tracker writes prefs asynchronously.
 * Clearing the static instance acts as a restart that keeps prefs.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.appbrain.common.AppContext;
import com.appbrain.common.PrefStore;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContext.set(app);
        // Runs after AppContext.set so the next getInstance builds a fresh tracker, and no latch
        // or answer carries over from an earlier test.
        newProcess();
    }

    /** Forgets the tracker, as a new app process would. */
    private static void newProcess() throws Exception {
        Field instance = InstallReferrerTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ReferrerDetails awaitReferrer() throws Exception {
        ReferrerDetails details =
                TestSupport.awaitReferrer(InstallReferrerTracker.getInstance(app));
        // Without this, asserts on prefs could read values before the tracker's queued writes
        // land.
        TestSupport.drainPrefs();
        return details;
    }

    private static PrefStore prefs() {
        return Prefs.getInstance().getPrefStore();
    }

    @Test
    public void referrerIsFetchedCachedAndRecorded() throws Exception {
        TestSupport.installReferrerService(app, "utm_source=example&clicks=42", 1700000000,
                1700000100);

        ReferrerDetails details = awaitReferrer();
        assertEquals("utm_source=example&clicks=42", details.installReferrer);
        assertEquals(1700000000, details.referrerClickTimestamp);
        assertEquals(1700000100, details.installBeginTimestamp);
        assertEquals("utm_source=example&clicks=42", prefs().getString("install_referrer", null));
        assertEquals(1700000100, prefs().getInt("install_begin_timestamp", 0));
        // LazyLong parses the named referrer parameter: "clicks=42" gives 42, while the
        // non-numeric "utm_source=example" gives null.
        assertEquals(Long.valueOf(42), new LazyLong("clicks").getValue());
        assertNull(new LazyLong("utm_source").getValue());
        List events = new PrefsBackedList("SendAppEvents", AppEventProto.parser());
        assertEquals("REFERRER_DEP_PRESENT",
                ((AppEventProto) events.get(events.size() - 1)).data);
    }

    @Test
    public void cachedReferrerOrFiveAttemptsSkipTheClient() throws Exception {
        TestSupport.installReferrerService(app, "fresh", 1, 2);
        Prefs.save(prefs().edit().putString("install_referrer", "cached"));
        assertEquals("cached", awaitReferrer().installReferrer);
        // The cache beats the service's "fresh" answer, and a count of zero shows the client was
        // never tried.
        assertEquals(0, prefs().getInt("install_referrer_attempts", 0));

        newProcess();
        Prefs.save(prefs().edit().remove("install_referrer").putInt("install_referrer_attempts", 5));
        // At 5 attempts and no cache the tracker gives up: it answers null, makes no new try and
        // caches nothing.
        assertNull(awaitReferrer());
        assertEquals(5, prefs().getInt("install_referrer_attempts", 0));
        assertNull(prefs().getString("install_referrer", null));
    }

    @Test
    public void unsupportedResponseCachesNothingButReleasesTheLatch() throws Exception {
        InstallReferrerTracker tracker = InstallReferrerTracker.getInstance(app);
        // No service is installed, so the fetch fails; the latch must still reach zero, and the
        // try counts as attempt 1.
        assertNull(awaitReferrer());
        assertEquals(0, tracker.referrerLatch.getCount());
        assertEquals(1, prefs().getInt("install_referrer_attempts", 0));
        assertNull(prefs().getString("install_referrer", null));
    }

    @Test
    public void nullReferrerIsCachedAsEmpty() throws Exception {
        TestSupport.installReferrerService(app, null, 1, 2);
        // A null referrer is kept as "", which is distinct from a missing key, since getString
        // reports that as null.
        assertEquals("", awaitReferrer().installReferrer);
        assertEquals("", prefs().getString("install_referrer", null));
    }
}
