/*
 * Holds one app event in final fields and converts it to and from protocol buffer bytes. writeTo
 * gives each field a fixed number from 1 to 7, and the parser reads the same numbers back into a
 * fresh builder, so the two must change together. Null strings and a null type are left out on
 * write and so come back as null. The longs and the boolean are always written.
 */
package com.appbrain.model;

import com.appbrain.protocol.ProtoMessage;
import com.appbrain.protocol.ProtoParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * An app event, as stored and sent to the event server.
 */
public final class AppEventProto extends ProtoMessage {
    public final String data;
    public final EventType type;
    public final long elapsedTime;
    public final long timestamp;
    public final String firstValue;
    public final String secondValue;
    public final boolean immediate;

    AppEventProto(AppEventBuilder builder) {
        data = builder.data;
        type = builder.type;
        elapsedTime = builder.elapsedTime;
        timestamp = builder.timestamp;
        firstValue = builder.firstValue;
        secondValue = builder.secondValue;
        immediate = builder.immediate;
    }

    public static AppEventBuilder newBuilder() {
        return new AppEventBuilder();
    }

    /**
     * Each call returns a new parser, for code that only knows ProtoParser and gets back an
     * Object.
     */
    public static ProtoParser parser() {
        return new ProtoParser() {
            @Override
            public Object parse(byte[] bytes) throws IOException {
                CodedInputStream in = CodedInputStream.newInstance(bytes);
                AppEventBuilder builder = newBuilder();
                // readTag returns 0 at the end of the input, which ends the loop. The field number
                // is the tag shifted right by three, because the low three bits hold the wire
                // type.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: builder.setData(in.readString()); break;
                        // The type travels as its ordinal, the same number writeTo writes, so
                        // reordering the EventType constants changes what stored events mean.
                        case 2: builder.setType(EventType.values()[in.readEnum()]); break;
                        case 3: builder.setElapsedTime(in.readInt64()); break;
                        case 4: builder.setTimestamp(in.readInt64()); break;
                        case 5: builder.setFirstValue(in.readString()); break;
                        case 6: builder.setSecondValue(in.readString()); break;
                        case 7: builder.immediate = in.readBool(); break;
                        // Fields with numbers not listed are skipped, so bytes carrying extra
                        // fields still parse.
                        default: in.skipField(tag);
                    }
                }
                return builder.build();
            }
        };
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        if (data != null) {
            out.writeString(1, data);
        }
        if (type != null) {
            out.writeEnum(2, type.ordinal());
        }
        // Unlike the strings, zero values are written too; for example, an elapsedTime of 0 still
        // produces field 3.
        out.writeInt64(3, elapsedTime);
        out.writeInt64(4, timestamp);
        if (firstValue != null) {
            out.writeString(5, firstValue);
        }
        if (secondValue != null) {
            out.writeString(6, secondValue);
        }
        out.writeBool(7, immediate);
    }
}
