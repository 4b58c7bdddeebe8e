/*
 * Keeps at most one pending send on the main looper: schedule moves it earlier when a sooner time
 * is asked for and otherwise leaves it alone. The send posts a task to the shared AppEventSender.
 */
package com.appbrain.adlayout;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the sending of the pending events on the main thread, at the soonest time asked for.
 */
final class Scheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long sendAt;
    private static final Runnable send = new Runnable() {
        @Override
        public void run() {
            AppEventSender.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    // A scheduled send needs nothing done after it; the send reschedules itself.
                }
            });
        }
    };

    private Scheduler() {
    }

    /**
     * The send task runs after ms, unless one is already due sooner.
     */
    static synchronized void schedule(long ms) {
        long at = SystemClock.uptimeMillis() + ms;
        // A send already queued at or before the new time wins: one due at uptime 5000 ignores a
        // request for 8000 but is replaced by one for 3000.
        if (handler.hasCallbacks(send) && sendAt <= at) {
            return;
        }
        handler.removeCallbacks(send);
        sendAt = at;
        handler.postAtTime(send, at);
    }
}
