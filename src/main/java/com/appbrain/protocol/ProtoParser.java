/*
 * Turns protocol buffer bytes back into a message, returned as an Object for the caller to cast.
 */
package com.appbrain.protocol;

import java.io.IOException;

/**
 * Reads a message back from its protocol buffer bytes.
 */
public interface ProtoParser {
    Object parse(byte[] bytes) throws IOException;
}
