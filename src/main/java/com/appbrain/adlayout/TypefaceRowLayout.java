/*
 * Builds a horizontal row ad in two shared variants that differ in typeface, the call-to-action's
 * share of the width, the outline stroke and the corner radius. The row puts a two-line title
 * beside one call-to-action view. The weights always add up to 1, so the variant alone decides the
 * split. Styling reads instance fields, which is why styleTextView is not static.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.appbrain.drawable.ButtonDrawables;
import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;

final class TypefaceRowLayout implements AdLayout {
  /**
   * Arguments follow (typeface, weight, strokeWidth, cornerRadius). SANS gives the button 0.3 of
   * the width with a 0.5 dip stroke and radius 2. SERIF gives it 0.4 with a 1.5 dip stroke and
   * radius 12.
   */
  static final TypefaceRowLayout SANS = new TypefaceRowLayout(Typeface.SANS_SERIF, 0.3f, 0.5f, 2f);
  static final TypefaceRowLayout SERIF = new TypefaceRowLayout(Typeface.SERIF, 0.4f, 1.5f, 12f);

  private final Typeface typeface;
  private final float weight;
  private final float cornerRadius;
  private final float strokeWidth;

  private TypefaceRowLayout(Typeface typeface, float weight, float strokeWidth, float cornerRadius) {
    this.typeface = typeface;
    // The relative part of the button in relation to the text.
    this.weight = weight;
    // The thickness of the stroke in dip.
    this.strokeWidth = strokeWidth;
    // The corner radius of the stroke.
    this.cornerRadius = cornerRadius;
  }

  private void styleTextView(final TextView tv, final AdContent ad, DipScale scale, int padding) {
    // The radius is rounded to whole pixels, while the stroke stays a float dip value.
    Drawable outlineDrawable = ButtonDrawables.createButton(ad.template.accentColor,
        ad.template.buttonColor,
        ad.template.buttonOutlineColor,
        scale.scalePixels(cornerRadius),
        scale.scaleDip(strokeWidth));
    CompatHelper.getInstance().setBackground(tv, outlineDrawable);
    AdViewHelpers.makeClickable(tv, ad);
    tv.setTextSize(scale.scaleFloat(13));
    tv.setPadding(padding, padding, padding, padding);
  }

  @Override
  public View createView(Context context, AdContent ad) {
    DipScale scale = ad.computeScale(320, 50);
    int padding = scale.scalePixels(4);
    int sidePadding = scale.scalePixels(8);

    AdTextView titleView = new AdTextView(context);
    titleView.setMaxLines(2);
    titleView.setText(ad.description);
    titleView.setTypeface(typeface);
    titleView.setTextSize(scale.scaleFloat(13));
    titleView.setTextColor(ad.template.textColor);
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    LayoutParams titleParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
    // Both children have width 0, so the width left after margins is split by weight. For SERIF
    // the title gets 0.6 and the button 0.4.
    titleParams.weight = 1 - weight;
    titleParams.leftMargin = sidePadding;
    titleParams.rightMargin = sidePadding;

    AdTextView condensedView = new AdTextView(context);
    TextView describedView = new TextView(context);
    styleTextView(condensedView, ad, scale, padding);
    styleTextView(describedView, ad, scale, padding);
    LinearLayout.LayoutParams ctaParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
    // The button matches the row height unless the ad is taller than 70 scaled dip. For example,
    // with scalePixels(70) = 140, a 200 px ad gets a 140 px button, while a 100 px ad keeps
    // MATCH_PARENT.
    if (ad.height > scale.scalePixels(70)) {
      ctaParams.height = scale.scalePixels(70);
    }
    ctaParams.weight = weight;
    ctaParams.rightMargin = padding;
    // Vertical centering matters only once the height is capped, placing the shorter button in the
    // middle of the row.
    ctaParams.gravity = Gravity.CENTER_VERTICAL;
    GradientDrawable bgrDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
        new int[] {ad.template.backgroundTopColor, ad.template.backgroundBottomColor });

    LinearLayout res = new LinearLayout(context);
    res.setOrientation(LinearLayout.HORIZONTAL);
    CompatHelper.getInstance().setBackground(res, bgrDrawable);
    res.addView(titleView, titleParams);
    res.addView(condensedView, ctaParams);
    res.setPadding(0, padding, 0, padding);
    return AdViewHelpers.makeClickableOpenView(res, condensedView, describedView);
  }
}
