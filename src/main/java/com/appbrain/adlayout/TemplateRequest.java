/*
 * Pairs an AdContent with its own size, style and image address for the template view factories.
 */
package com.appbrain.adlayout;

/**
 * A request for a template view of an ad, with the image it may show.
 */
public final class TemplateRequest extends SizedTemplate {
  public final String imageUrl;
  public final AdContent adInfo;

  public TemplateRequest(int width, int height, TemplateStyle template, String imageUrl,
      AdContent adInfo) {
    super(width, height, template);
    this.imageUrl = imageUrl;
    this.adInfo = adInfo;
  }
}
