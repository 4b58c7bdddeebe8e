/*
 * Flushes the queued events in the background, then schedules the next send and runs the callback.
 * The callback runs after every flush, whether it succeeded or not.
 */
package com.appbrain.adlayout;

import com.appbrain.common.AsyncTaskBase;

final class SendEventsTask extends AsyncTaskBase {
    final AppEventSender sender;
    final long delay;
    final Runnable callback;

    SendEventsTask(AppEventSender appEventSender, long delay, Runnable callback) {
        this.sender = appEventSender;
        this.delay = delay;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground() {
        return sender.flushPendingEvents();
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        // Only a failed flush clamps the delay. A negative value or one above 450000 becomes
        // 450000; for example, -1 becomes 450000 while 60000 stays 60000. A successful flush
        // passes the delay through unchanged.
        Scheduler.schedule(
                !success && (this.delay < 0 || this.delay > 450000) ? 450000
                        : this.delay);
        this.callback.run();
    }
}
