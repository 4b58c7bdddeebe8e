/*
 * Builds a plain icon-row ad against a 320x50 dip reference, using the request's own template
 * colors. It passes a scaled icon shape, an outlined button, a gradient background, 60 dip icon
 * height and 12 dip inset to AdViewHelpers.createIconAdView. It passes zero padding and false for
 * both flags, which differs from the filled variant.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.View;

import com.appbrain.drawable.ButtonDrawables;

final class PlainRowFactory extends TemplateViewFactory {

  public PlainRowFactory() {
    super(true);
  }

  @Override
  public View createView(Context context, TemplateRequest request) {
    // If both size ratios come out as zero, computeScale falls back to 1, so the dimensions below
    // never collapse to zero because of that.
    DipScale scale = request.computeScale(320, 50);
    TemplateStyle template = request.template;
    int iconHeight = scale.scalePixels(60);
    int sizeOnIcon = scale.scalePixels(12);
    Drawable flatButton = AdViewHelpers.createIconShape(template.iconType, scale);
    Drawable flatButtonOutline = ButtonDrawables.createButton(template.accentColor,
        template.buttonColor,
        AdViewHelpers.outlineColorFor(template.buttonColor),
        scale.scalePixels(1),
        0);
    GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
        template.backgroundTopColor, template.backgroundBottomColor, });
    return AdViewHelpers.createIconAdView(context,
        request,
        scale,
        template,
        flatButton,
        flatButtonOutline,
        iconHeight,
        sizeOnIcon,
        0,
        false,
        false,
        background);
  }
}
