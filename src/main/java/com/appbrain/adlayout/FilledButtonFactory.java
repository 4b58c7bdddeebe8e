/*
 * Builds an icon-style ad sized against a 320x50 dip reference. It scales the icon height, the
 * icon inset and the padding, then builds an icon drawable, an outlined button and a top-to-bottom
 * gradient background from a newly constructed TemplateStyle. AdViewHelpers.createIconAdView
 * assembles these into the view, with both flags set to true.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.View;

import com.appbrain.drawable.ButtonDrawables;

final class FilledButtonFactory extends TemplateViewFactory {

  @Override
  public View createView(Context context, TemplateRequest request) {
    // The scale is the smaller of the two size ratios. For a request whose pixel size equals
    // 640x50 dip, the ratios are 2 and 1, so the scale is 1.
    DipScale scale = request.computeScale(320, 50);
    TemplateStyle style = new TemplateStyle();
    int iconHeight = scale.scalePixels(50);
    int sizeOnIcon = scale.scalePixels(4);
    int padding = scale.scalePixels(4);
    Drawable flatButton = AdViewHelpers.createIconDrawable(style.iconType, scale);
    Drawable flatButtonOutline = ButtonDrawables.createButton(style.accentColor,
        style.buttonColor,
        AdViewHelpers.outlineColorFor(style.buttonColor),
        scale.scalePixels(1),
        0);
    GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
        style.backgroundTopColor, style.backgroundBottomColor, });
    return AdViewHelpers.createIconAdView(context,
        request,
        scale,
        style,
        flatButton,
        flatButtonOutline,
        iconHeight,
        sizeOnIcon,
        padding,
        true,
        true,
        background);
  }
}
