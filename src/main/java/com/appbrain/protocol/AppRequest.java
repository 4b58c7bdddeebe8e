/*
 * Names a server request by its action and starts its message.
 */
package com.appbrain.protocol;

/**
 * A request to the ad server, named by its action.
 */
public final class AppRequest {
    private final String action;

    public AppRequest(String action) {
        this.action = action;
    }

    /**
     * Starts the request message; the request template's fillRequest completes it.
     */
    public RequestInfo toRequestInfo() {
        // Each call returns a new RequestInfo carrying only the action; client info and data are
        // added on it afterwards.
        return new RequestInfo(action);
    }
}
