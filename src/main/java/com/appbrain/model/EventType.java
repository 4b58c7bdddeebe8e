/*
 * Kinds of app events. AppEventProto stores each one by its ordinal, so their order matters.
 */
package com.appbrain.model;

/**
 * The kinds of app events sent to the server.
 */
public enum EventType {
    FINAL_CHECK,
    INVALID_URL,
    VALID_URL,
    APP_EVENT
}
