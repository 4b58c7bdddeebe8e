package com.appbrain.adlayout;

import android.view.View;

/**
 * Ends loading of the page and, while its content stays hidden, may close the
 * page for the given URL.
 */
final class PageRetryRunnable implements Runnable {
    final String url;
    final WebPageView page;

    PageRetryRunnable(WebPageView page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        page.cancelTimeout();
        page.hideProgress();
        if (!DeviceChecks.isRestricted()) {
            page.contentView.setVisibility(View.VISIBLE);
        }
        // On an unrestricted device the content was just made visible, so the page can close only
        // when restricted and only if the URL was opened externally.
        if (!page.isClosed()
                && page.contentView.getVisibility() != View.VISIBLE
                && UrlUtils.openExternally(page.getContext(), url, page.pageData)) {
            page.close();
        }
    }
}
