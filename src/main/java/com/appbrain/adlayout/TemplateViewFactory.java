/*
 * Base for factories that build a view from a TemplateRequest; the no-argument constructor leaves
 * usesRequestStyle false, and subclasses pass true to set it.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.view.View;

/**
 * Turns a template request into a view.
 */
public abstract class TemplateViewFactory {
  /** True where the view takes its colors and icon from the request's style. */
  final boolean usesRequestStyle;

  protected TemplateViewFactory() {
    this(false);
  }

  protected TemplateViewFactory(boolean usesRequestStyle) {
    this.usesRequestStyle = usesRequestStyle;
  }

  protected abstract View createView(Context context, TemplateRequest request);
}
