/*
 * Anything that can give its encoded bytes for storage, such as a ProtoMessage.
 */
package com.appbrain.protocol;

/**
 * A message that can be stored as its protocol buffer bytes.
 */
public interface StoredItem {
    byte[] toByteArray();
}
