/*
 * A singleton that puts the library's own events into the shared sender's queue; createEvent names
 * an APP_EVENT after the type's constant, with both values null.
 */
package com.appbrain.adlayout;

import com.appbrain.model.AppEventBuilder;
import com.appbrain.model.EventType;

/**
 * Reports the library's own events into the pending app events.
 */
final class EventReporter {
    private static final EventReporter instance = new EventReporter();

    static EventReporter getInstance() {
        return instance;
    }

    void report(AppEventBuilder event) {
        AppEventSender.getInstance().addEvent(event);
    }

    static AppEventBuilder createEvent(com.appbrain.event.EventType type) {
        return AppEventSender.createEvent(type.name(), EventType.APP_EVENT, null, null);
    }
}
