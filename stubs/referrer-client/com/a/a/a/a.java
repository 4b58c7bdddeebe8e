/*
 * Stand-in for the install-referrer client library (its renamed client, com.a.a.a). The store
 * service behind the real client is a device service, so this one answers from Java system
 * properties that the caller sets: referrer.stub.referrer, referrer.stub.click_time and
 * referrer.stub.install_time.
 */
package com.a.a.a;

import android.content.Context;

/**
 * The referrer client.
 */
public class a {
    static final int OK = 0;
    static final int FEATURE_NOT_SUPPORTED = 2;
    private boolean connected;

    /**
     * A builder whose a() gives the client.
     */
    public static c a(Context context) {
        return new c();
    }

    /**
     * Connects and tells the listener the response code: OK when a referrer is set, else
     * FEATURE_NOT_SUPPORTED.
     */
    public void a(e listener) {
        connected = System.getProperty("referrer.stub.referrer") != null;
        listener.a(connected ? OK : FEATURE_NOT_SUPPORTED);
    }

    /**
     * The referrer details of a connected client.
     */
    public f b() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        return new f(System.getProperty("referrer.stub.referrer"),
                Long.getLong("referrer.stub.click_time", 0L),
                Long.getLong("referrer.stub.install_time", 0L));
    }

    /**
     * Ends the connection.
     */
    public void a() {
        connected = false;
    }
}
