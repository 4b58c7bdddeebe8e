/*
 * Builds a vertical card against a 100x200 dip reference. From top to bottom it stacks the loaded
 * icon image, a centered description that takes up the leftover height, and a fixed-height frame
 * holding a button-shaped icon view. Colors and the gradient background come from the request's
 * template. The icon view carries the ad's click listener and is then linked to the whole card.
 */
package com.appbrain.adlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.appbrain.drawable.ButtonDrawables;
import com.appbrain.util.AdTextView;
import com.appbrain.util.CompatHelper;
import com.appbrain.util.DisplayUtil;
import com.appbrain.util.ImageLoader;

final class ImageCardFactory extends TemplateViewFactory {

  public ImageCardFactory() {
    super(true);
  }

  @Override
  protected View createView(Context context, TemplateRequest request) {
    DipScale scale = request.computeScale(100, 200);
    int padding = scale.scalePixels(4);
    int ctaSizeOnIcon = scale.scalePixels(8);
    int ctaHeight = scale.scalePixels(60);

    ImageView imageView = new ImageView(context);
    ImageLoader.getInstance().load(imageView, request.adInfo.iconUrl);
    LinearLayout.LayoutParams imageParams;
    // The image is square and is capped by a third of the height, half of the width and 50 dip.
    // For a 300x600 px request where 50 dip is 100 px, the side is min(200, min(150, 100)) = 100.
    int maxSize =
        Math.min(request.height / 3, Math.min(request.width / 2, DisplayUtil.toPixelsRounded(50)));

    imageParams = new LayoutParams(maxSize, maxSize);
    imageParams.bottomMargin = scale.scalePixels(16);
    imageParams.leftMargin = padding;
    imageParams.rightMargin = padding;
    imageParams.topMargin = padding;

    AdTextView descView = new AdTextView(context);
    descView.setText(request.adInfo.description);
    // Ads wider than 90 dip allow 4 description lines; narrower ones allow 5, since each line
    // holds fewer words.
    descView.setMaxLines(request.width > DisplayUtil.toPixelsRounded(90) ? 4 : 5);
    descView.setTypeface(Typeface.SANS_SERIF);
    descView.setTextSize(scale.scaleFloat(16));
    descView.setTextColor(request.template.textColor);
    descView.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    descParams.leftMargin = padding;
    descParams.rightMargin = padding;
    descParams.bottomMargin = ctaSizeOnIcon;
    // Weight 1 lets the description absorb whatever height is left between the fixed-size image
    // and the fixed-height button frame.
    descParams.weight = 1f;

    TemplateStyle template = request.template;
    int sizeOnIcon = scale.scalePixels(8);
    ImageView iconView = new ImageView(context);
    iconView.setImageDrawable(AdViewHelpers.createIconShape(template.iconType, scale));
    iconView.setPadding(sizeOnIcon, sizeOnIcon, sizeOnIcon, sizeOnIcon);
    Drawable flatButtonDrawable = ButtonDrawables.createButton(template.accentColor,
        template.buttonColor,
        AdViewHelpers.outlineColorFor(template.buttonColor),
        scale.scalePixels(1),
        0);
    CompatHelper.getInstance().setBackground(iconView, flatButtonDrawable);
    iconView.setOnClickListener(request.adInfo.clickListener);

    // The icon fills its frame apart from the margins. The top margin of ctaSizeOnIcon leaves a
    // gap between the button and the description above it.
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    iconParams.gravity = Gravity.BOTTOM;
    iconParams.setMargins(padding,
        ctaSizeOnIcon,
        padding,
        padding);
    FrameLayout fl = new FrameLayout(context);
    fl.addView(iconView, iconParams);
    // The frame's height is fixed at 60 scaled dip, so the description's weight decides how the
    // card's remaining height is shared.
    LinearLayout.LayoutParams iconFrameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        ctaHeight);
    iconFrameParams.gravity = Gravity.BOTTOM;

    GradientDrawable bgrDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
        request.template.backgroundTopColor, request.template.backgroundBottomColor, });

    LinearLayout res = new LinearLayout(context);
    res.setOrientation(LinearLayout.VERTICAL);
    res.setGravity(Gravity.CENTER);
    CompatHelper.getInstance().setBackground(res, bgrDrawable);
    res.addView(imageView, imageParams);
    res.addView(descView, descParams);
    res.addView(fl, iconFrameParams);
    AdViewHelpers.linkClickTarget(iconView, res);
    return res;
  }
}
