/*
 * Gives a ShapeDrawable, at each size, a top-to-bottom gradient over its height from the button
 * color to the accent color of a fresh default TemplateStyle, whatever style the request has.
 */
package com.appbrain.adlayout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * A vertical gradient from the default style's button color to its accent color.
 */
final class ButtonShaderFactory extends ShapeDrawable.ShaderFactory {
  final ShapeButtonFactory owner;

  ButtonShaderFactory(ShapeButtonFactory owner) {
    this.owner = owner;
  }

  @Override
  public Shader resize(int width, int height) {
    TemplateStyle style = new TemplateStyle();
    return new LinearGradient(0, 0, 0, height, style.buttonColor, style.accentColor,
        Shader.TileMode.CLAMP);
  }
}
