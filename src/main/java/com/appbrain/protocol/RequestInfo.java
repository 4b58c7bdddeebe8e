/*
 * Builds the request message in steps. AppRequest creates it with the action, setClientInfo and
 * setData add the rest, and build freezes the result as a StoredItem. The action goes out as field
 * 1, the client info's own encoding as field 2 and the data string as field 3.
 */
package com.appbrain.protocol;

import com.appbrain.model.ClientInfo;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The request message: the action, the client info and the request's own data.
 */
public final class RequestInfo {
    private final String action;
    private ClientInfo clientInfo;
    private String data;

    RequestInfo(String action) {
        this.action = action;
    }

    public RequestInfo setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public RequestInfo setData(String data) {
        this.data = data;
        return this;
    }

    /**
     * The message as it is now; later changes to this builder don't reach it.
     */
    public StoredItem build() {
        // Copying into locals is what keeps the built message from seeing later setter calls on
        // this builder.
        final String action = this.action;
        final ClientInfo clientInfo = this.clientInfo;
        final String data = this.data;
        return new ProtoMessage() {
            @Override
            protected void writeTo(CodedOutputStream out) throws IOException {
                out.writeString(1, action);
                if (clientInfo != null) {
                    // The client info is encoded each time the message is written. It is nested as
                    // bytes so a reader can decode it as a message of its own, and it is left out
                    // when null, as data is.
                    out.writeByteArray(2, clientInfo.toByteArray());
                }
                if (data != null) {
                    out.writeString(3, data);
                }
            }
        };
    }
}
