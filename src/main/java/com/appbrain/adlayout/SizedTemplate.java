package com.appbrain.adlayout;

import com.appbrain.util.DisplayUtil;

/**
 * This is a template that has a specific pixel size that it requires. Scaling
 * can be performed so that the ad will fit to a certain size. Scaling is
 * always performed on both dimensions keeping aspect ratio.
 */
public abstract class SizedTemplate {
  public final int width, height;
  public final TemplateStyle template;

  /**
   * Constructs a template with a given size.
   */
  protected SizedTemplate(int width, int height, TemplateStyle template) {
    this.width = width;
    this.height = height;
    this.template = template;
  }

  /**
   * Computes the necessary DipScale to fit this template to the given width and
   * height.
   */
  public DipScale computeScale(final int width, final int height) {
    // Taking the smaller ratio fits the template in both dimensions while keeping its aspect
    // ratio.
    float scale = Math.min(this.width / DisplayUtil.toPixels(width), this.height / DisplayUtil.toPixels(height));
    // A zero width or height makes the ratio 0. Falling back to 1 keeps every scaled size from
    // collapsing to zero.
    if (scale == 0) {
      scale = 1f;
    }
    return new DipScale(scale);
  }
}
