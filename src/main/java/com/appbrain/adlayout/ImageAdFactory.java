/*
 * Returns an ImageView that starts loading the request's image at once and gets its click listener
 * only through the load callback.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appbrain.util.ImageLoader;

final class ImageAdFactory extends TemplateViewFactory {

  @Override
  public View createView(Context context, final TemplateRequest request) {
    ImageView res = new ImageView(context);
    ImageLoader.getInstance().loadWithCallback(res, request.imageUrl,
        new ImageClickCallback(this, res, request));
    return res;
  }
}
