/*
 * Sets one line and end ellipsizing in the constructor, so long text is cut with an ellipsis until
 * a caller changes the line limit.
 */
package com.appbrain.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A text view of one line that ends in an ellipsis, unless setMaxLines says otherwise.
 */
public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
