/*
 * Hosts a web page that can reveal its content by calling showContent from script. The web view's
 * clients, the reload button and the timeout task all hold this view and call back into it. A
 * PageRetryRunnable posted for the URL runs after the delay unless it is cancelled first, and
 * close stops loading, cancels it and hides the whole view. When built from an activity, it is
 * registered with ActivityAdTracker and passes pause, resume and destroy on to the web view.
 */
package com.appbrain.adlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * An in-app web page: a progress bar while it loads, then its content (the web view under a
 * reload control). Pages that stay hidden too long are retried, and non-page URLs open outside.
 */
public final class WebPageView extends FrameLayout implements ActivityAware {
    final WebView webView;
    final LinearLayout contentView;
    final String pageData;
    String lastUrl;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageRetryRunnable timeout;
    private boolean closed;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebPageView(Context context, String pageData) {
        super(context);
        this.pageData = pageData;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoadingWebViewClient(this, progressBar));
        webView.setWebChromeClient(new ConsoleWebChromeClient(this));
        // The page calls adPage.showContent() to show itself at once.
        webView.addJavascriptInterface(this, "adPage");
        Button reload = new Button(context);
        reload.setText("Reload");
        reload.setOnClickListener(new ReloadClickListener(this));
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(reload);
        // Height 0 with weight 1, so the web view takes the height left below the reload button.
        contentView.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(contentView);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // With any other context, such as the application, the page gets no lifecycle calls.
        if (context instanceof Activity) {
            ActivityAdTracker.register((Activity) context, this);
        }
    }

    @JavascriptInterface
    public void showContent() {
        // Script calls arrive on a web view thread, not the main thread, so the work is posted to
        // the main handler.
        handler.post(new ShowContentRunnable(this));
    }

    /**
     * After ms, the page stops loading for the URL; this replaces an earlier timeout.
     */
    void startTimeout(String url, int ms) {
        // Only one timeout is ever pending: the previous runnable is removed before the new one is
        // posted.
        cancelTimeout();
        timeout = new PageRetryRunnable(this, url);
        handler.postDelayed(timeout, ms);
    }

    void cancelTimeout() {
        // Before the first startTimeout the field is null, and there is nothing to remove.
        handler.removeCallbacks(timeout);
    }

    void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    /**
     * A URL that is no page is opened outside, and the page closes. Tells whether it was.
     */
    boolean overrideUrl(String url) {
        if (UrlUtils.isPageUrl(url)) {
            return false;
        }
        UrlUtils.openExternally(getContext(), url, pageData);
        // The page closes after the hand-off even when no app took the URL.
        close();
        return true;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
        cancelTimeout();
        webView.stopLoading();
        setVisibility(GONE);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // Closing first cancels the timeout, so none is left to run against the destroyed web
        // view.
        close();
        webView.destroy();
    }
}
