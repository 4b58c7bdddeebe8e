/*
 * Builds a vertical ad against a 320x50 dip reference: a single-line centered description above a
 * pill-shaped call-to-action view. The background is a SpeechBubbleDrawable that switches between
 * a normal and a triggered color. Two call-to-action views are styled the same way, but only the
 * condensed one is added to the layout. Both are passed to makeClickableOpenView together with the
 * container.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.appbrain.drawable.ButtonDrawables;
import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;

final class PillButtonLayout implements AdLayout {
  /**
   * Styles the condensed and described description textviews.
   */
  private static void styleTextView(final TextView tv, final AdContent ad, DipScale scale) {
    // The radius is 1 scaled pixel and the stroke 0.5 scaled dip, which gives the thin rounded
    // outline shared by both call-to-action views.
    Drawable flatButtonDrawable = ButtonDrawables.createButton(ad.template.accentColor,
        ad.template.buttonColor,
        ad.template.buttonOutlineColor,
        scale.scalePixels(1f),
        scale.scaleDip(0.5f));
    CompatHelper.getInstance().setBackground(tv, flatButtonDrawable);
    AdViewHelpers.makeClickable(tv, ad);
    tv.setTextSize(scale.scaleFloat(12));
    tv.setPadding(scale.scalePixels(8),
        scale.scalePixels(4),
        scale.scalePixels(8),
        scale.scalePixels(4));
    tv.setMinWidth(scale.scalePixels(96));
  }

  @Override
  public View createView(Context context, AdContent ad) {
    DipScale scale = ad.computeScale(320, 50);
    int descMargin = scale.scalePixels(2);
    int padding = scale.scalePixels(4);
    int edgePadding = scale.scalePixels(80);
    int topPadding = padding;
    // The vertical padding centers an 80 dip content band when the ad is tall enough. With padding
    // 4 and edgePadding 80, a 120 px ad gets (120-80)/2 = 20, while a 50 px ad gives -15 and keeps
    // 4.
    if ((ad.height - edgePadding) / 2 > padding) {
      topPadding = (ad.height - edgePadding) / 2;
    }
    AdTextView descView = new AdTextView(context);
    descView.setMaxLines(1);
    descView.setText(ad.description);
    descView.setTextSize(scale.scaleFloat(13));
    descView.setTextColor(ad.template.textColor);
    descView.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    descParams.bottomMargin = descMargin;

    AdTextView condensedView = new AdTextView(context);
    TextView describedView = new TextView(context);
    styleTextView(condensedView, ad, scale);
    styleTextView(describedView, ad, scale);
    // A height of 0 with weight 1 makes the call-to-action fill all the vertical space left below
    // the description.
    LinearLayout.LayoutParams ctaParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
    ctaParams.weight = 1f;
    ctaParams.gravity = Gravity.CENTER_HORIZONTAL;
    int untriggeredColor = ad.template.backgroundTopColor;
    int triggeredColor;
    // The triggered color is the gradient's bottom color when it differs from the top one; a flat
    // background has no second color to use, so it is darkened instead.
    if (ad.template.backgroundBottomColor != ad.template.backgroundTopColor) {
      triggeredColor = ad.template.backgroundBottomColor;
    } else {
      // Darken each color channel, keeping the alpha.
      double darkFactor = 0.95;
      // Each channel is scaled and masked back to its own byte, and the alpha is copied unchanged.
      // For example, 0xFF808080 becomes 0xFF797979, because 0x80 * 0.95 = 121.6 is truncated to
      // 0x79.
      triggeredColor = ad.template.backgroundTopColor & 0xff000000
          | (int) ((ad.template.backgroundTopColor & 0xff0000) * darkFactor) & 0xff0000
          | (int) ((ad.template.backgroundTopColor & 0xff00) * darkFactor) & 0xff00
          | (int) ((ad.template.backgroundTopColor & 0xff) * darkFactor) & 0xff;
    }
    Drawable bgrDrawable = new SpeechBubbleDrawable(this,
        untriggeredColor,
        triggeredColor,
        ad,
        scale);

    LinearLayout res = new LinearLayout(context);
    res.setGravity(Gravity.CENTER);
    res.setOrientation(LinearLayout.VERTICAL);
    CompatHelper.getInstance().setBackground(res, bgrDrawable);
    res.setPadding(padding, topPadding, padding, topPadding);
    res.addView(descView, descParams);
    res.addView(condensedView, ctaParams);
    return AdViewHelpers.makeClickableOpenView(res, condensedView, describedView);
  }
}
