/*
 * Builds a horizontal ad against a 320x50 dip reference. A two-line serif description takes two
 * thirds of the spare width and a shadowed call-to-action the remaining third. The background
 * layers an accent-colored ChevronDrawable over a top-to-bottom gradient. Two call-to-action views
 * get identical styling; only the condensed one is laid out, and both go to makeClickableOpenView.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.appbrain.drawable.ButtonDrawables;
import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;

final class SideBySideLayout implements AdLayout {

  /**
   * Styles the condensed and described description textviews.
   */
  private static void styleTextView(final TextView tv, final AdContent ad, DipScale scale,
      int padding) {
    float strokeWidth = scale.scaleDip(0.5f);
    int extraPadding = scale.scalePixels(4);
    // The InsetDrawable below shrinks the visible button by extraPadding on each side. Growing the
    // text padding by the same amount keeps the text inside the drawn button: 4 plus 4 gives 8
    // when the scale is 1.
    padding += extraPadding;
    Drawable flatButtonDrawable = ButtonDrawables.createButton(ad.template.accentColor,
        ad.template.buttonColor,
        ad.template.buttonOutlineColor,
        scale.scalePixels(1.4f),
        strokeWidth);
    PaintDrawable blurPaint = new PaintDrawable();
    // An OUTER blur paints only outside the shape, with a radius of extraPadding, so the
    // half-transparent black shadow forms a halo around the button edge.
    blurPaint.getPaint().setMaskFilter(new BlurMaskFilter(extraPadding, BlurMaskFilter.Blur.OUTER));
    blurPaint.getPaint().setColor(0x80000000);
    Drawable[] drawables = new Drawable[2];
    drawables[0] = blurPaint;
    drawables[1] = flatButtonDrawable;
    // Layer order puts the shadow underneath the button, so the button covers the shadow's inner
    // area.
    LayerDrawable flatButtonWithShadow = new LayerDrawable(drawables);
    // The inset leaves an extraPadding-wide ring of the view's area free for the blurred halo to
    // draw into.
    Drawable insetShadow = new InsetDrawable(flatButtonWithShadow, extraPadding);
    CompatHelper.getInstance().setBackground(tv, insetShadow);

    AdViewHelpers.makeClickable(tv, ad);
    tv.setTextSize(scale.scaleFloat(13));
    tv.setPadding(padding, padding, padding, padding);
    tv.setMinHeight(scale.scalePixels(40));
  }

  @Override
  public View createView(Context context, AdContent ad) {
    DipScale scale = ad.computeScale(320, 50);
    int padding = scale.scalePixels(4);
    int chevronX = scale.scalePixels(10);
    // Half of the ad height.
    int halfHeight = ad.height / 2;
    // The integral sizes of the chevron.
    int chevronStrokeWidth = scale.scalePixels(16);
    // halfHeight is the chevron's centerY. For ad.height 50 and a stroke width of 16 the arrow
    // size is 25 + 32 = 57.
    int arrowSize = ad.height / 2 + chevronStrokeWidth * 2;

    AdTextView descView = new AdTextView(context);
    descView.setMaxLines(2);
    descView.setText(ad.description);
    descView.setTextSize(scale.scaleFloat(13));
    descView.setTextColor(ad.template.textColor);
    descView.setTypeface(Typeface.SERIF);
    descView.setGravity(Gravity.CENTER_VERTICAL);
    LayoutParams descParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
    descParams.weight = 2f;
    // The description is pushed in by the chevron's x offset plus its stroke width: 10 + 16 at
    // scale 1.
    descParams.leftMargin = chevronX + chevronStrokeWidth;
    descParams.rightMargin = padding;

    AdTextView condensedView = new AdTextView(context);
    TextView describedView = new TextView(context);
    styleTextView(condensedView, ad, scale, padding);
    styleTextView(describedView, ad, scale, padding);
    LayoutParams ctaParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    ctaParams.weight = 1f;
    ctaParams.gravity = Gravity.CENTER_VERTICAL;
    // The call-to-action's right margin mirrors the description's left margin, giving both sides
    // the same spacing.
    ctaParams.rightMargin = descParams.leftMargin;
    // ChevronDrawable shifts its path right by the bounds width, so the tip lands at width +
    // chevronX. With chevronX 10 and arrowSize 57, the arms begin 47 px inside the right edge and
    // meet 10 px beyond it.
    ChevronDrawable chevron = new ChevronDrawable(this,
        ad,
        chevronStrokeWidth,
        chevronX,
        arrowSize,
        halfHeight);
    GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM,
        new int[] {ad.template.backgroundTopColor, ad.template.backgroundBottomColor });
    // The chevron is layered above the gradient so that it is painted on top of it.
    LayerDrawable finalBackground = new LayerDrawable(new Drawable[] {background, chevron });

    LinearLayout res = new LinearLayout(context);
    res.setOrientation(LinearLayout.HORIZONTAL);
    CompatHelper.getInstance().setBackground(res, finalBackground);
    // Only vertical padding is set here; the horizontal spacing comes from the children's margins.
    res.setPadding(0, padding, 0, padding);
    res.addView(descView, descParams);
    res.addView(condensedView, ctaParams);
    return AdViewHelpers.makeClickableOpenView(res, condensedView, describedView);
  }
}
