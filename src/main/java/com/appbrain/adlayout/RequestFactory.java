/*
 * Builds ClientInfo from the package name, SDK level, screen size and a list of items, either
 * fresh on each call or once and then cached in a shared singleton.
 */
package com.appbrain.adlayout;

import android.os.Build;

import com.appbrain.common.AppContext;
import com.appbrain.model.ClientInfo;

import java.util.List;

/**
 * Makes the client info that goes with server requests.
 */
final class RequestFactory {
    private static final RequestFactory instance = new RequestFactory();
    private ClientInfo cachedClientInfo;

    static RequestFactory getInstance() {
        return instance;
    }

    /**
     * New client info: the app's package, the SDK level, the screen and the items.
     */
    ClientInfo createClientInfo(List items) {
        return new ClientInfo(AppContext.get().getPackageName(), Build.VERSION.SDK_INT,
                ScreenSize.fromDisplay(), items);
    }

    /**
     * Client info made on the first call and reused after it.
     */
    synchronized ClientInfo getCachedClientInfo(List items) {
        // Synchronized, so concurrent first calls build it only once; later calls return that
        // first result and ignore the items they pass.
        if (cachedClientInfo == null) {
            cachedClientInfo = createClientInfo(items);
        }
        return cachedClientInfo;
    }
}
