/*
 * Wraps the raw body bytes the event server sent back for an event, unparsed.
 */
package com.appbrain.model;

/**
 * The event server's answer to a sent event: the body it returned.
 */
public final class EventResponse {
    public final byte[] body;

    public EventResponse(byte[] body) {
        this.body = body;
    }
}
