/*
 * Hashes a request's bytes with SHA-256 and prints the hash as lowercase hex.
 */
package com.appbrain.protocol;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-256 hash of a request's bytes.
 */
public final class RequestDigest {
    private final byte[] hash;

    private RequestDigest(byte[] hash) {
        this.hash = hash;
    }

    public static RequestDigest fromBytes(byte[] bytes) {
        try {
            return new RequestDigest(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be present on every Java platform, so its absence is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // Signum 1 reads the 32 bytes as a positive number, and %064x pads to 64 hex digits, so
        // leading zero bytes still show as "00".
        return String.format("%064x", new BigInteger(1, hash));
    }
}
