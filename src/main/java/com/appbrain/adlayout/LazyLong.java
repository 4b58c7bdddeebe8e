/*
 * Lazily reads a long from ValueStore under a fixed key and keeps the result for later calls.
 */
package com.appbrain.adlayout;

import com.appbrain.common.ValueStore;

final class LazyLong {
    private final String key;
    private Long value;
    private boolean loaded = false;

    LazyLong(String key) {
        this.key = key;
    }

    final Long getValue() {
        // The loaded flag, not the value, gates the read, so a null result is also cached and not
        // fetched again.
        if (!loaded) {
            value = ValueStore.getLong(key);
            loaded = true;
        }
        return value;
    }

    final boolean hasValue() {
        return getValue() != null;
    }
}
