package com.appbrain.adlayout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stroked chevron in the accent color: two 45-degree arms meeting at (centerX, centerY) and
 * pointing right, drawn shifted right by the bounds' width.
 */
final class ChevronDrawable extends Drawable {
  private final Path path;
  private final Path drawnPath = new Path();
  private final Paint paint = new Paint();
  final AdContent ad;
  final int strokeWidth, centerX, arrowSize, centerY;
  final SideBySideLayout owner;

  ChevronDrawable(SideBySideLayout owner, final AdContent ad, int strokeWidth, int centerX,
      int arrowSize, int centerY) {
    path = new Path();
    this.owner = owner;
    this.ad = ad;
    this.strokeWidth = strokeWidth;
    this.centerX = centerX;
    this.arrowSize = arrowSize;
    this.centerY = centerY;
    paint.setColor(ad.template.accentColor);
    paint.setStrokeWidth(this.strokeWidth);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStyle(Paint.Style.STROKE);
    path.moveTo(this.centerX - arrowSize, this.centerY - arrowSize);
    path.lineTo(this.centerX, this.centerY);
    path.lineTo(this.centerX - arrowSize, this.centerY + arrowSize);
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(drawnPath, paint);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // offset writes into drawnPath and leaves path untouched, so repeated bounds changes never
    // accumulate. The drawn tip lands at bounds.width() + centerX, regardless of bounds.left.
    path.offset(bounds.width(), 0, drawnPath);
  }
}
