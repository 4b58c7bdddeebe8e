package com.appbrain.adlayout;

import android.widget.ImageView;

import com.appbrain.util.LoadCallback;

final class ImageClickCallback implements LoadCallback {
  final ImageAdFactory outer;
  final ImageView res;
  final TemplateRequest request;

  ImageClickCallback(ImageAdFactory outer, ImageView res, TemplateRequest request) {
    this.outer = outer;
    this.res = res;
    this.request = request;
  }

  @Override
  public void onLoaded(Object response) {
    // The response itself is ignored; a completed load only enables clicks on the image.
    res.setOnClickListener(request.adInfo.clickListener);
  }
}
