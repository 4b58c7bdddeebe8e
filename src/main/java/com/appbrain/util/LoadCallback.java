/*
 * Called with the loaded result, as an Object, once a load has finished.
 */
package com.appbrain.util;

/**
 * Told when a load has finished.
 */
public interface LoadCallback {
    void onLoaded(Object response);
}
