/*
 * Draws the pressable background color and then overlays a shape filled with the template's
 * highlight color. setBounds rebuilds the overlay path, so draw depends on a prior setBounds call
 * to have an outline to paint.
 */
package com.appbrain.adlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.appbrain.drawable.PressableColorDrawable;

final class SpeechBubbleDrawable extends PressableColorDrawable {
  final AdContent ad;
  final DipScale scale;
  final PillButtonLayout owner;
  private Path outline;
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  SpeechBubbleDrawable(PillButtonLayout owner, int untriggeredColor, int triggeredColor,
      final AdContent ad, DipScale scale) {
    super(untriggeredColor, triggeredColor);
    this.owner = owner;
    this.ad = ad;
    this.scale = scale;
    fillPaint.setColor(ad.template.highlightColor);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    canvas.drawPath(outline, fillPaint);
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);

    outline = new Path();
    outline.moveTo(left, bottom);
    // The arc sweeps from 180 to 0 degrees through 90, which traces the lower half of an oval that
    // is 30 dip wider on each side and starts 50 dip above the top. The oval's lowest point sits
    // two thirds of the way down the bounds. With bounds 0,0,320,120 and dip equal to px, the oval
    // is (-30,-50,350,80), and the overlay rises from the bottom edge to that curve.
    outline.arcTo(new RectF(left - scale.scaleDip(30),
        top - scale.scaleDip(50),
        right + scale.scaleDip(30),
        top + 2 * (bottom - top) / 3), 180, -180);
    outline.lineTo(right, bottom);
    outline.lineTo(left, bottom);
  }
}
