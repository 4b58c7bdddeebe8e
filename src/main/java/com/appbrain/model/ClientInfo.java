/*
 * Encodes the client details as a protocol buffer. It writes the package name and SDK level, then
 * the screen's width and height in dp and its density, and finally every item as a repeated string
 * field. RequestInfo embeds these bytes as its second field.
 */
package com.appbrain.model;

import com.appbrain.adlayout.ScreenSize;
import com.appbrain.protocol.ProtoMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.List;

/**
 * What the server is told about the client: package, SDK level, screen and the request's items.
 */
public final class ClientInfo extends ProtoMessage {
    public final String packageName;
    public final int sdkLevel;
    public final ScreenSize screen;
    public final List items;

    public ClientInfo(String packageName, int sdkLevel, ScreenSize screen, List items) {
        this.packageName = packageName;
        this.sdkLevel = sdkLevel;
        this.screen = screen;
        this.items = items;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        out.writeString(1, packageName);
        out.writeInt32(2, sdkLevel);
        // screen is read unconditionally, so it must not be null when the message is written.
        out.writeInt32(3, screen.getWidthDp());
        out.writeInt32(4, screen.getHeightDp());
        out.writeInt32(5, screen.getDensityDpi());
        if (items != null) {
            for (Object item : items) {
                // Each item is written with String.valueOf, so a null item becomes the text
                // "null". A null list writes no items.
                out.writeString(6, String.valueOf(item));
            }
        }
    }
}
