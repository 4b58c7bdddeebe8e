/*
 * Holds one ad's size, style, description, button word, icon address and click listener, all fixed
 * at construction, for the AdLayout views and TemplateRequest.
 */
package com.appbrain.adlayout;

import android.view.View;

/**
 * One ad: its text, the button's word, its icon and what opens it.
 */
public final class AdContent extends SizedTemplate {
  public final String description;
  public final String callToAction;
  public final String iconUrl;
  public final View.OnClickListener clickListener;

  public AdContent(int width, int height, TemplateStyle template, String description,
      String callToAction, String iconUrl, View.OnClickListener clickListener) {
    super(width, height, template);
    this.description = description;
    this.callToAction = callToAction;
    this.iconUrl = iconUrl;
    this.clickListener = clickListener;
  }
}
