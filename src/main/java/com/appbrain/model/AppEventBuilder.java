/*
 * Collects the fields of one app event through chained setters and turns them into an
 * AppEventProto with build. Fields left unset stay null, zero or false. The fields are
 * package-private so that the AppEventProto constructor and its parser can read and set them
 * directly.
 */
package com.appbrain.model;

/**
 * Builds an AppEventProto.
 */
public final class AppEventBuilder {
    String data;
    EventType type;
    long elapsedTime;
    long timestamp;
    String firstValue;
    String secondValue;
    boolean immediate;

    /**
     * Package-private; outside code starts a builder with AppEventProto.newBuilder.
     */
    AppEventBuilder() {
    }

    public AppEventBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public AppEventBuilder setType(EventType type) {
        this.type = type;
        return this;
    }

    public AppEventBuilder setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public AppEventBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public AppEventBuilder setFirstValue(String firstValue) {
        this.firstValue = firstValue;
        return this;
    }

    public AppEventBuilder setSecondValue(String secondValue) {
        this.secondValue = secondValue;
        return this;
    }

    /**
     * Asks the server to handle the event at once.
     */
    public AppEventBuilder markImmediate() {
        this.immediate = true;
        return this;
    }

    public AppEventProto build() {
        // The proto copies the fields into its own final fields, so later setter calls don't
        // change an event already built.
        return new AppEventProto(this);
    }
}
