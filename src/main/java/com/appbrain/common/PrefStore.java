/*
 * Wraps one SharedPreferences object. The int and string reads return the given default when the
 * key is absent. edit hands out that same object's editor, so writes made through it land in the
 * same file. Prefs.getPrefStore builds a new wrapper on each call.
 */
package com.appbrain.common;

import android.content.SharedPreferences;

/**
 * Typed reads and an editor over the library's preferences.
 */
public final class PrefStore {
    private final SharedPreferences preferences;

    /**
     * Package-private, so outside code gets a store only through Prefs.getPrefStore.
     */
    PrefStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
