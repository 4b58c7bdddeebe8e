/*
 * Turns one stored line into a parsed proto object. It returns null for a blank line or for any
 * exception during Base64 decoding or parsing, and logs a warning in the latter case, so callers
 * can skip bad entries.
 */
package com.appbrain.adlayout;

import android.util.Base64;

import com.appbrain.common.Log2;
import com.appbrain.protocol.ProtoParser;

/**
 * Hold utility methods for decoding strings from preferences.
 */
final class PrefsCodec {

    static Object decodeProto(ProtoParser parser, String encoded) {
        // Blank input is common because an empty preference, split by line, yields one empty
        // string.
        if (encoded.trim().isEmpty()) {
            return null;
        }

        try {
            return parser.parse(Base64.decode(encoded, Base64.NO_WRAP));
        } catch (Exception e) {
            Log2.warn("Couldn't decode proto in preflist " + e.getMessage());
            return null;
        }
    }
}
