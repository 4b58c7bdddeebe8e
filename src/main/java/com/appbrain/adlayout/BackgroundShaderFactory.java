/*
 * Gives a ShapeDrawable, at each size, a top-to-bottom gradient over its height from the
 * background top color to the bottom color of a fresh default TemplateStyle, whatever style the
 * request has.
 */
package com.appbrain.adlayout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * A vertical gradient between the default style's background colors.
 */
final class BackgroundShaderFactory extends ShapeDrawable.ShaderFactory {
  final ShapeButtonFactory owner;

  BackgroundShaderFactory(ShapeButtonFactory owner) {
    this.owner = owner;
  }

  @Override
  public Shader resize(int width, int height) {
    TemplateStyle style = new TemplateStyle();
    return new LinearGradient(0, 0, 0, height, style.backgroundTopColor,
        style.backgroundBottomColor, Shader.TileMode.CLAMP);
  }
}
