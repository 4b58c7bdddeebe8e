package com.appbrain.adlayout;

import com.appbrain.util.DisplayUtil;

/**
 * A helper class for scaling given sizes by a given scale factor.
 */
public final class DipScale {
  private float scale;

  /**
   * Constructs a DipScale with the given factor.
   */
  public DipScale(final float scale) {
    this.scale = scale;
  }

  /**
   * Scales input without any rounding and conversion.
   */
  public float scaleFloat(float input) {
    // No density conversion here: text sizes go through setTextSize, which applies the sp
    // conversion itself.
    return input * scale;
  }

  /**
   * Scales the input dip to take the global screen dpi factor and ad size into
   * account.
   */
  public float scaleDip(float input) {
    return DisplayUtil.toPixels(input * scale);
  }

  /**
   * Scales the input dip to take the global screen dpi factor and ad size into
   * account.
   */
  public int scalePixels(float input) {
    // Rounded to whole pixels for margins, padding and sizes; scaleDip keeps the fraction for
    // stroke widths.
    return DisplayUtil.toPixelsRounded(input * scale);
  }
}
