/*
 * Pairs a request's digest with the requesting package's name. The constructor is package-private,
 * so instances come only from newBuilder and ServerRequestBuilder.build, and a field never set
 * there stays null.
 */
package com.appbrain.server;

import com.appbrain.protocol.RequestDigest;

/**
 * A request to the server: the digest of its request data and the package that asks.
 */
public final class ServerRequest {
    public final RequestDigest requestData;
    public final String requestingPackage;

    ServerRequest(RequestDigest requestData, String requestingPackage) {
        this.requestData = requestData;
        this.requestingPackage = requestingPackage;
    }

    public static ServerRequestBuilder newBuilder() {
        return new ServerRequestBuilder();
    }
}
