/*
 * Holds the library's preference file and a single-thread executor. Every getPreferences call
 * looks up the private "appbrain_adlayout" file again through the context in AppContext, so
 * AppContext must be set first. getPrefStore wraps that same file. Tasks given to runInBackground
 * or execute share the one worker thread, so they run one at a time in the order submitted.
 */
package com.appbrain.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's own preferences, and the one background thread that works on them in order.
 */
public final class Prefs {
    /**
     * Created when the class loads, so every caller shares the same executor and its queue.
     */
    private static final Prefs instance = new Prefs();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Prefs() {
    }

    public static Prefs getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return AppContext.get().getSharedPreferences("appbrain_adlayout", Context.MODE_PRIVATE);
    }

    public PrefStore getPrefStore() {
        return new PrefStore(getPreferences());
    }

    public void runInBackground(Runnable task) {
        execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public static void save(SharedPreferences.Editor editor) {
        // apply updates the in-memory preferences at once and writes the file asynchronously, so a
        // read right after sees the new value without waiting for disk.
        editor.apply();
    }
}
