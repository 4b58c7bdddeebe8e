/*
 * Drives the loading UI of a WebPageView from WebView callbacks. When a page starts loading, it
 * records page URLs, hides the content behind the progress bar unless the URL is overridden, and
 * starts a load timeout. When a page finishes, it starts a second timeout. On an error it shows
 * the content again.
 */
package com.appbrain.adlayout;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class LoadingWebViewClient extends WebViewClient {
    final WebPageView page;
    final ProgressBar progressBar;

    LoadingWebViewClient(WebPageView page, ProgressBar progressBar) {
        this.page = page;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The timeout length comes from the server setting rred_t, defaulting to 10000.
        page.startTimeout(url, ServerSettings.getInt("rred_t", 10000));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only URLs that UrlUtils accepts as page URLs replace lastUrl.
        if (UrlUtils.isPageUrl(url)) {
            page.lastUrl = url;
        }
        // Swapping to the progress bar happens only for URLs the page does not take over itself.
        if (!page.overrideUrl(url)) {
            // Show the progress bar.
            progressBar.setVisibility(View.VISIBLE);
            page.contentView.setVisibility(View.GONE);
        }
        if (!page.isClosed()) {
            // A closed page gets no new timeout. The length comes from rload_t, defaulting to
            // 30000.
            page.startTimeout(url, ServerSettings.getInt("rload_t", 30000));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return page.overrideUrl(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Loading failed, show the content view again.
        if (!DeviceChecks.isRestricted()) {
            page.contentView.setVisibility(View.VISIBLE);
            page.hideProgress();
        }
    }
}
