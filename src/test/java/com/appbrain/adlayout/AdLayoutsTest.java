/*
 * Robolectric tests for the ad layouts and template view factories. Each test builds a view from
 * an AdContent or TemplateRequest wired to one shared click listener, lays it out at an exact size
 * and draws it into a bitmap. It then looks for the style's colors pixel by pixel, clicks the
 * buttons and counts the clicks. Other tests check the pill layout's pressed background color, the
 * scale AdContent.computeScale picks, and how the stacked layout swaps its button when the word is
 * too long.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appbrain.common.AppContext;
import com.appbrain.util.AdTextView;
import com.appbrain.util.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Native graphics mode draws real pixels into the bitmap, which the color checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLayoutsTest {
  private static final String DESCRIPTION = "A puzzle game";
  private Activity activity;
  private int clicks;
  /**
   * Every ad in these tests opens through this listener, so clicks counts the clicks that reached
   * an ad. JUnit makes a new instance for each test, so each test starts from 0.
   */
  private final View.OnClickListener openAd = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      clicks++;
    }
  };

  @Before
  public void setUp() {
    activity = Robolectric.setupActivity(Activity.class);
    // The library reads its context from AppContext, for example DisplayUtil for the density, so
    // it is set before any view is built.
    AppContext.set(activity);
  }

  private AdContent ad(int width, int height, TemplateStyle style, String word) {
    // Passes null where the template test passes the image file's URI.
    return new AdContent(width, height, style, DESCRIPTION, word, null, openAd);
  }

  /** Lays the view out at the size and draws it. */
  private Bitmap draw(View view, int width, int height) {
    // Exact specs force the view to the given size, as a window would.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * Scans every pixel for an exact ARGB match, so a blended or anti-aliased pixel doesn't count. A
   * 320 by 400 bitmap means up to 128000 reads.
   */
  private static boolean shows(Bitmap bitmap, int color) {
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        if (bitmap.getPixel(x, y) == color) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void layoutsShowTheAdAndOpenIt() {
    TemplateStyle style = new TemplateStyle();
    AdLayout[] layouts = {new PillButtonLayout(), TypefaceRowLayout.SANS, new SideBySideLayout(),
        new StackedLayout() };
    for (AdLayout layout : layouts) {
      // The stacked layout gets a taller area, 400 instead of 100.
      int height = layout instanceof StackedLayout ? 400 : 100;
      View view = layout.createView(activity, ad(320, height, style, "Get"));
      Bitmap bitmap = draw(view, 320, height);
      assertNotNull(TestSupport.findText(view, DESCRIPTION));
      // The message starts with the layout's toString so a failure names the layout.
      assertTrue(layout + " draws its button", shows(bitmap, style.buttonColor));
      assertTrue(layout + " draws its background", shows(bitmap, style.backgroundTopColor)
          || shows(bitmap, style.highlightColor));
      if (layout instanceof SideBySideLayout) {
        // One chevron, at the right edge, and none at its unshifted place on the left.
        assertTrue(shows(bitmap, style.accentColor));
        // With a height of 100 this checks pixel (10, 50).
        assertFalse(bitmap.getPixel(10, height / 2) == style.accentColor);
      }
      // Two clicks per layout, on the button word and on the whole view, so four layouts give 8.
      TestSupport.findText(view, "Get").performClick();
      view.performClick();
    }
    assertEquals(8, clicks);
  }

  @Test
  public void templateViewsShowTheRequestAndOpenIt() throws Exception {
    // An 8 by 8 PNG in a temp file gives the image loader a file URI to read, with no network
    // needed.
    File png = File.createTempFile("image", ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
          out);
    }
    TemplateStyle style = new TemplateStyle();
    AdContent ad = new AdContent(320, 100, style, DESCRIPTION, "Get", png.toURI().toString(),
        openAd);
    TemplateRequest request = new TemplateRequest(320, 100, style, png.toURI().toString(), ad);

    final View image = new ImageAdFactory().createView(activity, request);
    // The test expects no click listener at first. waitFor then polls until one has been attached
    // after the background load.
    assertFalse(image.hasOnClickListeners());
    TestSupport.waitFor(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return image.hasOnClickListeners();
      }
    });
    // This click is the first of the 5 counted below.
    image.performClick();

    TemplateViewFactory[] factories = {new ImageCardFactory(), new FilledButtonFactory(),
        new ShapeButtonFactory(), new PlainRowFactory() };
    for (TemplateViewFactory factory : factories) {
      ViewGroup view = (ViewGroup) factory.createView(activity, request);
      Bitmap bitmap = draw(view, 320, 100);
      assertNotNull(TestSupport.findText(view, DESCRIPTION));
      assertTrue(factory + " draws its background", shows(bitmap, style.backgroundBottomColor)
          || shows(bitmap, style.backgroundTopColor));
      // The button is the last child (inside a frame for the image card).
      View button = view.getChildAt(view.getChildCount() - 1);
      (button instanceof ViewGroup ? ((ViewGroup) button).getChildAt(0) : button).performClick();
    }
    // One click on the image view plus one per factory: 1 + 4 = 5.
    assertEquals(5, clicks);
    // A fresh filled-button view must show the button word as text.
    assertNotNull(TestSupport.findText(factories[1].createView(activity, request), "Get"));
  }

  @Test
  public void pillPressedColorDarkensAFlatBackgroundOrTakesTheGradientBottom() {
    TemplateStyle style = new TemplateStyle();
    // Equal top and bottom colors make the background flat.
    style.backgroundTopColor = 0xFF204060;
    style.backgroundBottomColor = 0xFF204060;
    ColorDrawable flat = (ColorDrawable) new PillButtonLayout()
        .createView(activity, ad(320, 50, style, "Get")).getBackground();
    flat.setState(new int[] {android.R.attr.state_pressed });
    // Pressed gives a color darker than the flat one, and clearing the state restores the flat
    // color.
    assertEquals(0xFF1E3C5B, flat.getColor());
    flat.setState(new int[0]);
    assertEquals(0xFF204060, flat.getColor());

    // A different bottom color makes a gradient, and its bottom color becomes the pressed color.
    style.backgroundBottomColor = 0xFF102030;
    ColorDrawable gradient = (ColorDrawable) new PillButtonLayout()
        .createView(activity, ad(320, 50, style, "Get")).getBackground();
    gradient.setState(new int[] {android.R.attr.state_pressed });
    assertEquals(0xFF102030, gradient.getColor());
  }

  @Test
  public void computeScaleFitsBothSidesAndFallsBackToOne() {
    // The expected scale is the smaller of the two ratios of ad size to template size in pixels.
    // At density 1, the wide ad gives 640/320 = 2 against 50/50 = 1, so 1. The tall ad gives
    // 160/320 = 0.5 against 500/50 = 10, so 0.5.
    float wide = ad(640, 50, new TemplateStyle(), "Get").computeScale(320, 50).scaleFloat(1);
    assertEquals(50 / DisplayUtil.toPixels(50), wide, 1e-6);
    float tall = ad(160, 500, new TemplateStyle(), "Get").computeScale(320, 50).scaleFloat(1);
    assertEquals(160 / DisplayUtil.toPixels(320), tall, 1e-6);
    // An ad width of 0 yields exactly 1.
    assertEquals(1f, ad(0, 50, new TemplateStyle(), "Get").computeScale(320, 50).scaleFloat(1),
        0);
  }

  @Test
  public void describedButtonReplacesTheCondensedOneWhenTheWordDoesNotFit() {
    // A word too long for a button in the 200 by 400 ad.
    String longWord = "Install this wonderful puzzle game for free right now today";
    ViewGroup fits = (ViewGroup) new StackedLayout()
        .createView(activity, ad(200, 400, new TemplateStyle(), "Get"));
    ViewGroup tooLong = (ViewGroup) new StackedLayout()
        .createView(activity, ad(200, 400, new TemplateStyle(), longWord));
    draw(fits, 200, 400);
    draw(tooLong, 200, 400);
    // Runs whatever is queued on the main looper, so work posted while drawing is done before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle();

    // A word that fits stays in the condensed one-line AdTextView.
    assertTrue(TestSupport.findText(fits, "Get") instanceof AdTextView);
    TextView described = TestSupport.findText(tooLong, longWord);
    // The long word is shown in a plain TextView instead, placed directly in the root view, and
    // clicking it opens the ad once.
    assertFalse(described instanceof AdTextView);
    assertSame(tooLong, described.getParent());
    described.performClick();
    assertEquals(1, clicks);
  }
}
