/*
 * Collects the digest and requesting package through chained setters. build passes the current
 * values to a new ServerRequest, so one builder can build several requests, and a field never set
 * stays null.
 */
package com.appbrain.server;

import com.appbrain.protocol.RequestDigest;

public final class ServerRequestBuilder {
    private RequestDigest requestData;
    private String requestingPackage;

    public ServerRequestBuilder setRequestData(RequestDigest requestData) {
        this.requestData = requestData;
        return this;
    }

    public ServerRequestBuilder setRequestingPackage(String requestingPackage) {
        this.requestingPackage = requestingPackage;
        return this;
    }

    public ServerRequest build() {
        return new ServerRequest(requestData, requestingPackage);
    }
}
