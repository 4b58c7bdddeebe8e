/*
 * Builds the pieces the ad views share: click wiring, a gradient background, white icon shapes on
 * a dark spot, a darker outline color and a whole icon row. Every click ends at the ad's own
 * listener, either directly or through a container that forwards to a button with linkClickTarget.
 * Sizes pass through DipScale before use.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;

/**
 * The parts that the ad layouts and template views share.
 */
final class AdViewHelpers {
  private AdViewHelpers() {
  }

  /**
   * Shows the ad's word on the button, which opens the ad.
   */
  static void makeClickable(TextView tv, AdContent ad) {
    tv.setText(ad.callToAction);
    tv.setTextColor(ad.template.textColor);
    tv.setGravity(Gravity.CENTER);
    tv.setOnClickListener(ad.clickListener);
  }

  /**
   * Makes a click anywhere on the ad open it. The condensed button stands in the view; once laid
   * out too narrow for its word, the multi-line described button takes its place.
   */
  static View makeClickableOpenView(final ViewGroup res, final TextView condensed,
      final TextView described) {
    // The container keeps forwarding its clicks to condensed, even after described has replaced it
    // in the hierarchy.
    linkClickTarget(condensed, res);
    condensed.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {
        // The width left for text is the laid-out width minus padding, including any compound
        // drawable: 100 wide with 12 on each side leaves 76, so text measuring 90 triggers the
        // swap.
        int room = right - left - condensed.getTotalPaddingLeft()
            - condensed.getTotalPaddingRight();
        if (condensed.getPaint().measureText(condensed.getText().toString()) > room) {
          // The hierarchy changes after this layout pass, not during it.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              // The index is looked up when the task runs; if condensed is already gone, for
              // example because an earlier posted swap removed it, nothing happens.
              int index = res.indexOfChild(condensed);
              if (index >= 0) {
                res.removeViewAt(index);
                // described takes condensed's position and layout params, so it fills the same
                // slot.
                res.addView(described, index, condensed.getLayoutParams());
              }
            }
          });
        }
      }
    });
    return res;
  }

  /**
   * A radial gradient from the top color, at the top center, to the bottom color at the ad's
   * width, with rounded corners.
   */
  static Drawable createBackground(int width, DipScale scale, TemplateStyle style) {
    GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM,
        new int[] {style.backgroundTopColor, style.backgroundBottomColor });
    background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    background.setGradientCenter(0.5f, 0f);
    // The radius is the width, so with width 360 the bottom edge of a 60-high banner is only a
    // sixth of the radius from the top center, and the banner stays near the top color.
    background.setGradientRadius(width);
    background.setCornerRadius(scale.scaleDip(4));
    return background;
  }

  /**
   * A white icon of the given type (see TemplateStyle.iconType), 24 dip scaled.
   */
  static ShapeDrawable createIconShape(int iconType, DipScale scale) {
    Shape shape;
    // Any type other than 1 or 2, including 0, gives the arrow.
    if (iconType == 1) {
      shape = new OvalShape();
    } else if (iconType == 2) {
      shape = new RectShape();
    } else {
      // A right-pointing triangle in a 1 by 1 box, which PathShape scales to the drawable's
      // bounds.
      Path arrow = new Path();
      arrow.moveTo(0, 0);
      arrow.lineTo(1, 0.5f);
      arrow.lineTo(0, 1);
      arrow.close();
      shape = new PathShape(arrow, 1, 1);
    }
    ShapeDrawable icon = new ShapeDrawable(shape);
    icon.getPaint().setColor(Color.WHITE);
    icon.setIntrinsicWidth(scale.scalePixels(24));
    icon.setIntrinsicHeight(scale.scalePixels(24));
    return icon;
  }

  /**
   * The icon on a dark round spot.
   */
  static Drawable createIconDrawable(int iconType, DipScale scale) {
    ShapeDrawable spot = new ShapeDrawable(new OvalShape());
    spot.getPaint().setColor(0x40000000);
    // The translucent black spot fills the layer, and the icon is inset by 6 scaled pixels on
    // every side, so it sits centered on the spot.
    return new LayerDrawable(new Drawable[] {spot,
        new InsetDrawable(createIconShape(iconType, scale), scale.scalePixels(6)) });
  }

  /**
   * The color darkened by 30%, keeping its alpha.
   */
  static int outlineColorFor(int color) {
    // Integer math truncates each channel, so 255 becomes 178 and 100 becomes 70.
    return Color.argb(Color.alpha(color), Color.red(color) * 7 / 10, Color.green(color) * 7 / 10,
        Color.blue(color) * 7 / 10);
  }

  /**
   * A row with the description and an icon button that opens the ad. The button is iconHeight
   * high, with the icon sizeOnIcon inside its edges; padding surrounds the row. The button shows
   * the ad's word too when showCallToAction is set, and a click anywhere on the row opens the ad
   * when wholeViewOpensAd is set.
   */
  static View createIconAdView(Context context, TemplateRequest request, DipScale scale,
      TemplateStyle style, Drawable icon, Drawable buttonBackground, int iconHeight,
      int sizeOnIcon, int padding, boolean showCallToAction, boolean wholeViewOpensAd,
      Drawable background) {
    AdTextView descView = new AdTextView(context);
    descView.setMaxLines(2);
    descView.setText(request.adInfo.description);
    descView.setTextSize(scale.scaleFloat(13));
    descView.setTextColor(style.textColor);
    descView.setGravity(Gravity.CENTER_VERTICAL);
    // Width 0 with weight 1 lets the description take whatever width the button leaves.
    LayoutParams descParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    descParams.leftMargin = scale.scalePixels(8);
    descParams.rightMargin = scale.scalePixels(8);

    TextView button = new TextView(context);
    // With the same sizeOnIcon used as padding, the icon fills the button's height exactly:
    // iconHeight 40 and sizeOnIcon 8 give a 24 square.
    int iconSize = iconHeight - 2 * sizeOnIcon;
    // setCompoundDrawables draws with the bounds already set and does not apply the intrinsic
    // size.
    icon.setBounds(0, 0, iconSize, iconSize);
    button.setCompoundDrawables(icon, null, null, null);
    if (showCallToAction) {
      button.setText(request.adInfo.callToAction);
      button.setTextSize(scale.scaleFloat(13));
      button.setTextColor(style.textColor);
      button.setCompoundDrawablePadding(sizeOnIcon);
    }
    button.setGravity(Gravity.CENTER);
    button.setPadding(sizeOnIcon, sizeOnIcon, sizeOnIcon, sizeOnIcon);
    // At least as wide as it is high, so an icon-only button is never narrower than a square.
    button.setMinWidth(iconHeight);
    CompatHelper.getInstance().setBackground(button, buttonBackground);
    button.setOnClickListener(request.adInfo.clickListener);
    LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconHeight);
    buttonParams.gravity = Gravity.CENTER_VERTICAL;

    LinearLayout res = new LinearLayout(context);
    res.setOrientation(LinearLayout.HORIZONTAL);
    CompatHelper.getInstance().setBackground(res, background);
    res.setPadding(padding, padding, padding, padding);
    res.addView(descView, descParams);
    res.addView(button, buttonParams);
    // Without this only the button opens the ad; with it the row forwards its clicks to the
    // button.
    if (wholeViewOpensAd) {
      linkClickTarget(button, res);
    }
    return res;
  }

  /**
   * A click on the container clicks the target.
   */
  static void linkClickTarget(final View target, View container) {
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.performClick();
      }
    });
  }
}
