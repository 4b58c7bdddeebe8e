/*
 * Reloads the current page in the WebPageView's web view each time the view it is attached to is
 * clicked.
 */
package com.appbrain.adlayout;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WebPageView page;

    ReloadClickListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.webView.reload();
    }
}
