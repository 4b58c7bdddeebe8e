/*
 * Load callback that sets the request's click listener on the image view once the loader calls
 * onLoaded, so the new view has no click listener before that.
 */
package com.appbrain.adlayout;

import android.widget.ImageView;

import com.appbrain.util.LoadCallback;

final class ImageClickCallback implements LoadCallback {
  final ImageAdFactory factory;
  final ImageView imageView;
  final TemplateRequest request;

  ImageClickCallback(ImageAdFactory factory, ImageView imageView, TemplateRequest request) {
    this.factory = factory;
    this.imageView = imageView;
    this.request = request;
  }

  @Override
  public void onLoaded(Object response) {
    imageView.setOnClickListener(request.adInfo.clickListener);
  }
}
