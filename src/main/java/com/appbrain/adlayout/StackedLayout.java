/*
 * Builds a vertical ad against a 100x200 dip reference: a centered sans-serif description above a
 * full-width outlined call-to-action. The background comes from AdViewHelpers.createBackground.
 * Both call-to-action views share the same styling, but only the described view is capped to three
 * lines. Only the condensed view is added, and makeClickableOpenView receives both.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.appbrain.drawable.ButtonDrawables;
import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;
import com.appbrain.util.DisplayUtil;

final class StackedLayout implements AdLayout {

  /**
   * Styles the condensed and described description texviews.
   */
  private static void styleTextView(final TextView tv, final AdContent ad, DipScale scale) {
    // The outline is built with 2 scaled pixels in the slot where the other layouts pass 1, and a
    // zero last argument.
    Drawable outlineDrawable = ButtonDrawables.createButton(ad.template.accentColor,
        ad.template.buttonColor,
        ad.template.buttonOutlineColor,
        scale.scalePixels(2),
        0);
    CompatHelper.getInstance().setBackground(tv, outlineDrawable);
    AdViewHelpers.makeClickable(tv, ad);
    tv.setTextSize(scale.scaleFloat(13));
    int horPadding = scale.scalePixels(4);
    int vertPadding = scale.scalePixels(8);
    tv.setPadding(horPadding, vertPadding, horPadding, vertPadding);
  }

  @Override
  public View createView(Context context, AdContent ad) {
    DipScale scale = ad.computeScale(100, 200);
    int padding = scale.scalePixels(4);
    AdTextView descView = new AdTextView(context);
    descView.setText(ad.description);
    // Wider ads keep 4 lines and narrower ones get 5, the same rule the image card uses.
    descView.setMaxLines(ad.width > DisplayUtil.toPixelsRounded(90) ? 4 : 5);
    descView.setTypeface(Typeface.SANS_SERIF);
    descView.setTextSize(scale.scaleFloat(16));
    descView.setTextColor(ad.template.textColor);
    descView.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    descParams.leftMargin = padding;
    descParams.rightMargin = padding;
    // The 20 dip bottom margin separates the text from the call-to-action below it.
    descParams.bottomMargin = scale.scalePixels(20);

    AdTextView condensedView = new AdTextView(context);
    TextView describedView = new TextView(context);
    styleTextView(condensedView, ad, scale);
    styleTextView(describedView, ad, scale);
    // The cap is applied after styling and only to the described view, so the condensed view keeps
    // its own line limit.
    describedView.setMaxLines(3);
    LinearLayout.LayoutParams ctaParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    ctaParams.gravity = Gravity.CENTER;
    ctaParams.leftMargin = padding;
    ctaParams.rightMargin = padding;
    Drawable bgrDrawable = AdViewHelpers.createBackground(ad.width, scale, ad.template);

    LinearLayout res = new LinearLayout(context);
    res.setOrientation(LinearLayout.VERTICAL);
    res.setGravity(Gravity.CENTER);
    CompatHelper.getInstance().setBackground(res, bgrDrawable);
    res.addView(descView, descParams);
    res.addView(condensedView, ctaParams);
    return AdViewHelpers.makeClickableOpenView(res, condensedView, describedView);
  }
}
