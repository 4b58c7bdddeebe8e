/*
 * Suppresses a web page's console output and JavaScript alerts. Returning true from both callbacks
 * marks them as handled, so WebView shows nothing.
 */
package com.appbrain.adlayout;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ConsoleWebChromeClient extends WebChromeClient {
    final WebPageView page;

    ConsoleWebChromeClient(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Console messages are consumed without output.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // Confirming at once lets the page's script continue as if the user had pressed OK, with
        // no dialog shown.
        result.confirm();
        return true;
    }
}
