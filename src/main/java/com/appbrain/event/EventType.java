/*
 * Two event constants, for whether the referrer dependency is present or not.
 */
package com.appbrain.event;

/**
 * Events about the library's own dependencies.
 */
public enum EventType {
    REFERRER_DEP_PRESENT,
    REFERRER_DEP_NOT_PRESENT
}
