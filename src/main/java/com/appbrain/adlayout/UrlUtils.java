/*
 * Decides which URLs stay in the page and hands the rest to other apps, logging each outside open
 * with the shared AppEventSender.
 */
package com.appbrain.adlayout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UrlUtils {
    /**
     * Only http and https URLs are shown in the page.
     */
    static boolean isPageUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        // The test ignores case, so HTTPS counts; a URL with no scheme gives null and is no page.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Opens the URL in another app. Logs it as a valid URL when an activity takes it, else as an
     * invalid one, and tells whether one took it.
     */
    static boolean openExternally(Context context, String url, String pageData) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppEventSender.getInstance().logInvalidUrl(pageData, url, null);
            return false;
        }
        AppEventSender.getInstance().logValidUrl(pageData, url, null);
        return true;
    }
}
