/*
 * Queues analytics events in a preferences-backed list so they survive restarts, then sends them
 * to the server later. Events are built by createEvent and stored through addEvent. postTask hands
 * a ScheduleSendRunnable to the Prefs executor, and that runnable starts a SendEventsTask which
 * calls flushPendingEvents on a worker thread. The log methods called on the UI thread also call
 * Scheduler.schedule(0L) after recording. The list keeps at most 32 events, dropping the oldest.
 */
package com.appbrain.adlayout;

import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.appbrain.common.Log2;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventBuilder;
import com.appbrain.model.AppEventProto;
import com.appbrain.model.EventResponse;
import com.appbrain.model.EventType;

import java.util.Collections;
import java.util.List;

/**
 * Manages events sent to the server.
 */
public class AppEventSender {
    private static final String TAG = "ev";
    final EventLogger logger = new EventLogger();
    /**
     * Wrapped in a synchronized list because events are added from any thread while the flush
     * removes them on a worker thread. Each change rewrites the whole stored string under the key
     * SendAppEvents.
     */
    private final List pendingEvents = Collections
            .synchronizedList(new PrefsBackedList("SendAppEvents",
                    AppEventProto.parser()));

    /**
     * Only the holder class creates the instance.
     */
    AppEventSender() {
    }

    /**
     * Returns the app event sender instance as a singleton.
     */
    @AnyThread
    public static AppEventSender getInstance() {
        return AppEventSenderHolder.instance;
    }

    static AppEventBuilder createEvent(String data1, EventType eventType,
            String data2, String data3) {
        AppEventBuilder appEventBuilder = AppEventProto.newBuilder();
        appEventBuilder.setData(data1);
        appEventBuilder.setType(eventType);
        // Both the monotonic clock and the wall clock are recorded, so an event keeps a reliable
        // ordering even if the user changes the system time.
        appEventBuilder.setElapsedTime(SystemClock.elapsedRealtime());
        appEventBuilder.setTimestamp(System.currentTimeMillis());
        appEventBuilder.setFirstValue(data2);
        appEventBuilder.setSecondValue(data3);
        return appEventBuilder;
    }

    @WorkerThread
    final synchronized boolean flushPendingEvents() {
        // Iterates over a snapshot so the loop can remove sent events from the live list as it
        // goes. Events added during the loop are sent on the next flush.
        AppEventProto[] pendings = (AppEventProto[]) pendingEvents
                .toArray(new AppEventProto[0]);
        for (AppEventProto e : pendings) {
            EventResponse response;
            try {
                // Events are sent one at a time in stored order, oldest first.
                response = RemoteEventSender.getInstance().send(e);
            } catch (Exception ex) {
                // A failure aborts the flush and returns false. The failing event and every later
                // one stay stored for the next attempt.
                return false;
            }
            // A null response is logged and the event is kept, but the loop goes on to the next
            // event and the flush still counts as successful.
            if (response == null) {
                Log2.error("Empty response saving SendAppEvent");
            } else {
                pendingEvents.remove(e);
            }
        }
        return true;
    }

    final void addEvent(AppEventBuilder appEventData) {
        pendingEvents.add(appEventData.build());
    }

    @AnyThread
    public final void postTask(Runnable task) {
        Prefs.getInstance().execute(new ScheduleSendRunnable(this, task));
    }

    @AnyThread
    final void logEvent(String data1, EventType eventType, String data2,
            String data3, boolean immediate) {
        AppEventBuilder appEventBuilder = createEvent(data1, eventType, data2,
                data3);
        // The immediate flag only takes effect for FINAL_CHECK events. Every other type ignores
        // it.
        if (eventType == EventType.FINAL_CHECK && immediate) {
            appEventBuilder.markImmediate();
        }
        addEvent(appEventBuilder);
    }

    @UiThread
    final void logAppEvent(String data, String val1, String val2) {
        logger.log(data, val1, val2);
        Scheduler.schedule(0L);
    }

    @UiThread
    final void logInvalidUrl(String data, String val1, String val2) {
        logEvent(data, EventType.INVALID_URL, val1, val2, false);
        Scheduler.schedule(0L);
    }

    @UiThread
    final void logValidUrl(String data, String val1, String val2) {
        logEvent(data, EventType.VALID_URL, val1, val2, false);
        Scheduler.schedule(0L);
    }
}
