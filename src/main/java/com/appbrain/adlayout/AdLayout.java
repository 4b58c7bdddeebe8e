/*
 * Contract for layouts that build a clickable view from an AdContent.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.view.View;

/**
 * Turns an ad into a clickable ad view.
 */
public interface AdLayout {
  View createView(Context context, AdContent ad);
}
