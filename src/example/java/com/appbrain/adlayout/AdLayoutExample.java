/*
 * Runs the ad library end to end inside a Robolectric test. It points event sending at a local
 * server and builds one screen from every ad layout and template view factory for a single sample
 * ad. It then drives an in-app page through its loading callbacks, clicks each ad's button, logs
 * an app event and waits for it to be handled. Finally it asks for the install referrer and draws
 * the whole screen into a PNG, printing what each step saw.
 */
package com.appbrain.adlayout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.appbrain.common.AppContext;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host app's part, under Robolectric: shows each ad layout and template view for a sample ad,
 * opens an in-app page, logs an app event to the event server and asks for the install referrer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLayoutExample {
  @Test
  public void run() throws Exception {
    final Activity activity = Robolectric.setupActivity(Activity.class);
    AppContext.set(activity);
    // The event.server system property moves the event server; both the events address and the
    // page URL are made by appending to it, so it should end with a slash.
    String eventServer = System.getProperty("event.server", "http://localhost:8787/");
    // Stands for the setting that the ad server hands down.
    Prefs.getInstance().getPreferences().edit()
        .putString(ServerSettings.EVENT_SERVER_URL, eventServer + "events").commit();

    // A 48 by 48 opaque PNG under target, reached through a file URI, serves as the ad's icon, so
    // no network is needed for images.
    File icon = new File("target/example-icon.png");
    try (FileOutputStream out = new FileOutputStream(icon)) {
      Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(0xFFFFA000);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    String iconUrl = icon.toURI().toString();
    // Every banner row shares this ad, whose listener prints the class of the clicked view.
    AdContent ad = new AdContent(360, 60, new TemplateStyle(), "Puzzle Quest: a new level daily",
        "Install", iconUrl, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            System.out.println("  ad opened from " + v.getClass().getSimpleName());
          }
        });
    TemplateRequest request = new TemplateRequest(360, 60, ad.template, iconUrl, ad);

    LinearLayout screen = new LinearLayout(activity);
    screen.setOrientation(LinearLayout.VERTICAL);
    // These four views fill children 0 to 3 of the screen, which the click loop below relies on.
    AdLayout[] layouts = {new PillButtonLayout(), TypefaceRowLayout.SANS,
        TypefaceRowLayout.SERIF, new SideBySideLayout() };
    for (AdLayout layout : layouts) {
      screen.addView(layout.createView(activity, ad), new LinearLayout.LayoutParams(360, 60));
    }
    AdContent tall = new AdContent(180, 240, ad.template, ad.description, "Install", iconUrl,
        ad.clickListener);
    screen.addView(new StackedLayout().createView(activity, tall),
        new LinearLayout.LayoutParams(180, 240));
    // The stacked view sits at child index 4, so ImageAdFactory's view lands at index 5, which is
    // layouts.length + 1 below.
    TemplateViewFactory[] factories = {new ImageAdFactory(), new FilledButtonFactory(),
        new ShapeButtonFactory(), new PlainRowFactory() };
    for (TemplateViewFactory factory : factories) {
      screen.addView(factory.createView(activity, request), new LinearLayout.LayoutParams(360, 60));
    }
    TemplateRequest card = new TemplateRequest(180, 240, ad.template, iconUrl, tall);
    screen.addView(new ImageCardFactory().createView(activity, card),
        new LinearLayout.LayoutParams(180, 240));

    WebPageView page = new WebPageView(activity, "example-page");
    screen.addView(page, new LinearLayout.LayoutParams(360, 80));
    activity.setContentView(screen);
    // Robolectric's web view loads nothing: the example calls its client as a loading page would.
    String pageUrl = eventServer + "offer.html";
    page.webView.loadUrl(pageUrl);
    shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, pageUrl, null);
    System.out.println("web page loading " + page.lastUrl + ": content shown "
        + (page.contentView.getVisibility() == View.VISIBLE));
    shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, pageUrl);
    // Idling the main looper for ten simulated seconds runs every delayed task due in that time,
    // such as a timeout the page posted on its handler, before the second printout.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    System.out.println("web page after the rred_t timeout: content shown "
        + (page.contentView.getVisibility() == View.VISIBLE));

    System.out.println("clicking each ad's button:");
    for (int i = 0; i < layouts.length; i++) {
      // Each of the four AdLayout views has an Install button whose click reaches the ad's
      // listener and prints one line.
      TestSupport.findText(screen.getChildAt(i), "Install").performClick();
    }

    AppEventSender.getInstance().logAppEvent("example_opened", "screen", "main");
    final CountDownLatch sent = new CountDownLatch(1);
    // The marker task is posted after the event is logged, so its run tells the example that the
    // sender has reached that point.
    AppEventSender.getInstance().postTask(new Runnable() {
      @Override
      public void run() {
        sent.countDown();
      }
    });
    // Robolectric's main looper only runs when idled, so it is idled between short waits, letting
    // anything posted to the main thread run until the marker counts the latch down.
    while (!sent.await(10, TimeUnit.MILLISECONDS)) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("app events still pending after the send: "
        + new PrefsBackedList("SendAppEvents", AppEventProto.parser()).size());

    // The device's store, whose install-referrer service the referrer client binds to.
    TestSupport.installReferrerService(activity.getApplication(),
        "utm_source=example&utm_medium=banner", 1700000000, 1700000100);
    System.out.println("install referrer: "
        + TestSupport.awaitReferrer(InstallReferrerTracker.getInstance(activity)));

    // The ImageAdFactory view; drawing waits until it has a click listener.
    final View image = screen.getChildAt(layouts.length + 1);
    TestSupport.waitFor(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return image.hasOnClickListeners();
      }
    });
    // Exactly 360 wide and unbounded in height, so the screen measures to the sum of its
    // children's heights, which layout and the bitmap then use.
    screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    screen.layout(0, 0, 360, screen.getMeasuredHeight());
    Bitmap shot = Bitmap.createBitmap(360, screen.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    File png = new File("target/example-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen written to " + png.getAbsolutePath());
  }
}
