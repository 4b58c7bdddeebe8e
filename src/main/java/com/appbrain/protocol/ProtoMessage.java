/*
 * Base class for messages that write their own fields. A subclass implements writeTo, and
 * toByteArray runs it into an in-memory buffer and returns the encoded bytes.
 */
package com.appbrain.protocol;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A hand-written protocol buffer message: writeTo gives its fields, toByteArray its bytes.
 */
public abstract class ProtoMessage implements StoredItem {
    protected abstract void writeTo(CodedOutputStream out) throws IOException;

    @Override
    public final byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            writeTo(out);
            // CodedOutputStream buffers its output, so without the flush the returned array could
            // be short or empty.
            out.flush();
        } catch (IOException e) {
            // Writing to an in-memory stream is not expected to fail, so an IOException is
            // rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
