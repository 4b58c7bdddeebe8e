/*
 * Ends the page's loading state: it cancels the pending timeout, hides the progress indicator and
 * shows the content view.
 */
package com.appbrain.adlayout;

import android.view.View;

/**
 * Display page content.
 */
final class ShowContentRunnable implements Runnable {
    final WebPageView page;

    ShowContentRunnable(WebPageView page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.cancelTimeout();
        // Stop the loading indicator
        page.hideProgress();
        // On restricted devices the content view keeps its current visibility.
        if (!DeviceChecks.isRestricted()) {
            page.contentView.setVisibility(View.VISIBLE);
        }
    }
}
