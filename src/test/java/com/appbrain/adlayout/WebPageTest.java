/*
 * Drives WebPageView through its WebViewClient callbacks and the activity lifecycle under
 * Robolectric. The main looper's clock is moved by hand to check when the progress view gives way
 * to the content view. Started activities and the SendAppEvents list are read to check how URLs
 * leave the page. A low-RAM device and explicit page timeouts cover the cases where content stays
 * hidden or shows late.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.appbrain.common.AppContext;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventProto;
import com.appbrain.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "https://example.com/offer";
    private static final String MARKET = "market://details?id=com.example.game";
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
    private Activity activity;
    private WebPageView page;
    private WebViewClient client;
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        activity = controller.setup().get();
        AppContext.set(activity);
        // With this set, starting an activity that nothing resolves throws, so openExternally can
        // fail on unhandled URLs.
        shadowOf(activity.getApplication()).checkActivities(true);
        page = new WebPageView(activity, "page-data");
        // This is the client the page installed on its web view; the tests call its callbacks
        // directly instead of loading pages.
        client = shadowOf(page.webView).getWebViewClient();
    }

    /** Lets an activity take VIEW intents for the URL. */
    private void handle(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private boolean progressShown() {
        // The progress view is the page's second child.
        return page.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private boolean contentShown() {
        return page.contentView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void pageShowsProgressThenContentAndOpensOtherUrlsOutside() {
        // With "rred_t" set to 2000, the content shows exactly 2000 ms after onPageFinished and
        // not a millisecond earlier.
        Prefs.getInstance().getPreferences().edit().putInt("rred_t", 2000).commit();
        client.onPageStarted(page.webView, PAGE, null);
        assertTrue(progressShown());
        assertFalse(contentShown());
        assertEquals(PAGE, page.lastUrl);

        client.onPageFinished(page.webView, PAGE);
        mainLooper.idleFor(Duration.ofMillis(1999));
        assertFalse(contentShown());
        mainLooper.idleFor(Duration.ofMillis(1));
        assertTrue(contentShown());
        assertFalse(progressShown());

        handle(MARKET);
        // A URL that some activity handles is taken away from the web view: the page closes, a
        // VIEW activity starts with the URL, and a VALID_URL event records the page data and the
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, MARKET));
        assertTrue(page.isClosed());
        assertEquals(Uri.parse(MARKET), shadowOf(activity).getNextStartedActivity().getData());
        // A new list reads the events back from prefs, and its last entry is the newest.
        List events = new PrefsBackedList("SendAppEvents", AppEventProto.parser());
        AppEventProto event = (AppEventProto) events.get(events.size() - 1);
        assertEquals(EventType.VALID_URL, event.type);
        assertEquals("page-data", event.data);
        assertEquals(MARKET, event.firstValue);

        // No activity resolves this scheme, so opening fails and an INVALID_URL event is logged.
        assertFalse(UrlUtils.openExternally(activity, "nothing://takes-this", "page-data"));
        events = new PrefsBackedList("SendAppEvents", AppEventProto.parser());
        event = (AppEventProto) events.get(events.size() - 1);
        assertEquals(EventType.INVALID_URL, event.type);
    }

    @Test
    public void activityLifecycleReachesThePage() {
        controller.pause();
        assertTrue(shadowOf(page.webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(page.webView).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(page.webView).wasDestroyCalled());
        assertTrue(page.isClosed());
        // Destroying the activity also leaves ActivityAdTracker with no ads for it.
        assertTrue(ActivityAdTracker.instance.adsFor(activity).isEmpty());
    }

    @Test
    public void restrictedDeviceKeepsContentHiddenAndOpensTheUrlOutside() {
        ActivityManager activityManager =
                (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setIsLowRamDevice(true);
        handle(PAGE);
        client.onPageStarted(page.webView, PAGE, null);
        client.onReceivedError(page.webView, -2, "failed", PAGE);
        // On a low-RAM device a load error doesn't reveal the content, even after 30 s. The page
        // closes and hands the URL to the activity registered by handle.
        assertFalse(contentShown());
        mainLooper.idleFor(Duration.ofMillis(30000));
        assertFalse(contentShown());
        assertFalse(progressShown());
        assertTrue(page.isClosed());
        assertEquals(Uri.parse(PAGE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void loadErrorShowsTheContent() {
        client.onPageStarted(page.webView, PAGE, null);
        client.onReceivedError(page.webView, -2, "failed", PAGE);
        // On an ordinary device an error shows the content at once, with no waiting.
        assertTrue(contentShown());
        assertFalse(progressShown());
    }

    @Test
    public void closedPageStartsNoTimeoutAndLaterTimeoutsReplaceEarlierOnes() {
        // Neither the 5000 nor the 1000 ms timeout fires. The one that onPageStarted sets replaces
        // them, so content shows only at exactly 30000 ms.
        page.startTimeout(PAGE, 5000);
        page.startTimeout(PAGE, 1000);
        client.onPageStarted(page.webView, PAGE, null);
        mainLooper.idleFor(Duration.ofMillis(30000 - 1));
        assertFalse(contentShown());
        mainLooper.idleFor(Duration.ofMillis(1));
        assertTrue(contentShown());

        page.close();
        // After close, onPageStarted sets no timeout, so even 60 s later the content stays hidden.
        client.onPageStarted(page.webView, PAGE, null);
        mainLooper.idleFor(Duration.ofMillis(60000));
        assertFalse(contentShown());
    }
}
