/*
 * Queues the app's events with the shared AppEventSender as APP_EVENT entries and reads the send
 * interval, in milliseconds, from the server settings.
 */
package com.appbrain.adlayout;

import com.appbrain.model.EventType;

/**
 * Logs the app's own events and says how often the pending events are sent.
 */
final class EventLogger {
    /**
     * Adds an app event to the pending events.
     */
    void log(String data, String val1, String val2) {
        AppEventSender.getInstance().logEvent(data, EventType.APP_EVENT, val1, val2, false);
    }

    /**
     * The time between sends, a server setting: ten minutes unless the server says otherwise.
     */
    long getSendDelay() {
        return ServerSettings.getInt("event_send_delay", 600000);
    }
}
