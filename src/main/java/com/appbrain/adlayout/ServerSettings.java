/*
 * Reads server-given values by key from the library's preference store through Prefs, passing the
 * caller's default along.
 */
package com.appbrain.adlayout;

import com.appbrain.common.Prefs;

/**
 * Values that the server hands down, kept in the library's preferences.
 */
final class ServerSettings {
    /** The address that app events are POSTed to. */
    static final String EVENT_SERVER_URL = "event_server_url";

    static int getInt(String key, int defaultValue) {
        return Prefs.getInstance().getPrefStore().getInt(key, defaultValue);
    }

    static String getString(String key, String defaultValue) {
        return Prefs.getInstance().getPrefStore().getString(key, defaultValue);
    }
}
