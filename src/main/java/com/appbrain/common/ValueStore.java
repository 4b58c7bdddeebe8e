/*
 * Splits a referrer string on "&" into name=value pairs, URL-decodes both halves and puts each
 * value under "ref_value_" plus its name, all in one edit saved by Prefs.save. getLong later reads
 * one value back by name. A name that occurs twice keeps the last value, since it is put into the
 * editor last.
 */
package com.appbrain.common;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Keeps the name=value pairs of a referrer (query-string form) in the preferences.
 */
public final class ValueStore {
    private static final String PREFIX = "ref_value_";

    private ValueStore() {
    }

    public static void record(String referrer) {
        SharedPreferences.Editor editor = Prefs.getInstance().getPreferences().edit();
        for (String pair : referrer.split("&")) {
            // The limit of 2 keeps any further "=" in the value: "a=b=c" stores "b=c" under "a". A
            // pair with no "=" gives one element and is skipped.
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                editor.putString(PREFIX + decode(nameValue[0]), decode(nameValue[1]));
            }
        }
        Prefs.save(editor);
    }

    public static Long getLong(String key) {
        String value = Prefs.getInstance().getPreferences().getString(PREFIX + key, null);
        try {
            // A missing or non-numeric value gives null rather than an exception; for example
            // "12x" fails Long.valueOf and returns null.
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so the text is left undecoded only if that
            // lookup fails.
            return text;
        }
    }
}
