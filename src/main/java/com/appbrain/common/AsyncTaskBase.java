/*
 * Base for tasks that compute a result off the main thread and then deliver it on the main thread.
 */
package com.appbrain.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a background thread, then hands its result to onPostExecute on the main
 * thread.
 */
public abstract class AsyncTaskBase {
    /**
     * One thread is shared by every task, so tasks run one at a time in the order execute was
     * called.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    protected abstract Object doInBackground();

    protected abstract void onPostExecute(Object result);

    public final void execute(Void... unused) {
        // The handler is bound to the main looper, not to the calling thread, so execute can be
        // called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, that run ends and onPostExecute is never posted.
                final Object result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
