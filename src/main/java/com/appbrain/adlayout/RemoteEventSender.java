/*
 * Posts one serialized app event per call to the address stored as a server setting and reads the
 * whole answer into an EventResponse. The calls block on the network, which Android does not allow
 * on the main thread.
 */
package com.appbrain.adlayout;

import com.appbrain.model.AppEventProto;
import com.appbrain.model.EventResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends app events to the event server.
 */
final class RemoteEventSender {
    private static final RemoteEventSender instance = new RemoteEventSender();

    static RemoteEventSender getInstance() {
        return instance;
    }

    /**
     * POSTs the event's bytes to the event server's address (a server setting). Returns the
     * answer, or null for an empty one; throws when no address is set or the request fails.
     */
    EventResponse send(AppEventProto event) throws IOException {
        String address = ServerSettings.getString(ServerSettings.EVENT_SERVER_URL, null);
        if (address == null) {
            throw new IOException("No event server address");
        }
        // Each event gets a fresh connection, and the finally block disconnects it even when the
        // write or read fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(event.toByteArray());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an error status, so a failed answer reaches the caller as
            // an IOException.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at the end of the body.
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
            }
            // An empty body comes back as null, so callers must check for null before using the
            // answer.
            return body.size() == 0 ? null : new EventResponse(body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
