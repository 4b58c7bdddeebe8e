/*
 * Builds an icon-style ad against a 320x50 dip reference in which both the button backdrop and the
 * view background are rectangles painted by shader factories, not by solid colors or gradients.
 * Colors and the icon type come from a newly constructed TemplateStyle. The result is assembled by
 * AdViewHelpers.createIconAdView with the first flag false and the second true.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.appbrain.drawable.ButtonDrawables;

final class ShapeButtonFactory extends TemplateViewFactory {

  @Override
  public View createView(Context context, TemplateRequest request) {
    DipScale scale = request.computeScale(320, 50);
    TemplateStyle style = new TemplateStyle();
    int iconHeight = scale.scalePixels(50);
    int sizeOnIcon = scale.scalePixels(12);
    ShapeDrawable flatButton = AdViewHelpers.createIconShape(style.iconType, scale);
    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
    shapeDrawable.setShaderFactory(new ButtonShaderFactory(this));
    Drawable flatButtonOutline = ButtonDrawables.createFromShape(shapeDrawable);
    // Zero goes into the argument slot where FilledButtonFactory passes its 4 dip padding.
    int shadowOffset = 0;
    ShapeDrawable backgroundShadow = new ShapeDrawable(new RectShape());
    backgroundShadow.setShaderFactory(new BackgroundShaderFactory(this));
    return AdViewHelpers.createIconAdView(context,
        request,
        scale,
        style,
        flatButton,
        flatButtonOutline,
        iconHeight,
        sizeOnIcon,
        shadowOffset,
        false,
        true,
        backgroundShadow);
  }
}
