package com.appbrain.adlayout;

import androidx.annotation.WorkerThread;

import com.appbrain.model.ClientInfo;
import com.appbrain.protocol.AppRequest;
import com.appbrain.protocol.RequestDigest;
import com.appbrain.protocol.RequestInfo;
import com.appbrain.server.ServerRequest;
import com.appbrain.server.ServerRequestBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Builds server requests. The request info itself must be filled out by the
 * subclass.
 */
public abstract class RequestTemplate {
    /**
     * May be null. getItems substitutes an empty list, but the client info calls receive this
     * field as given, null included.
     */
    private final List items;
    private final RequestFactory requestHelper;

    public RequestTemplate() {
        this(null);
    }

    public RequestTemplate(List items) {
        this.items = items;
        requestHelper = RequestFactory.getInstance();
    }

    /**
     * Lets the subclass fill the request info and wraps the result in a server
     * request builder.
     */
    @WorkerThread
    private ServerRequestBuilder buildRequest(AppRequest data,
            String requestingPackage, ClientInfo clientInfo) {
        // fillRequest must run before build() so the subclass's fields end up in the serialized
        // bytes hashed into the request data.
        RequestInfo requestInfo = data.toRequestInfo();
        fillRequest(requestInfo, clientInfo);
        ServerRequestBuilder sr = ServerRequest.newBuilder();
        sr.setRequestData(RequestDigest.fromBytes(requestInfo.build().toByteArray()));
        sr.setRequestingPackage(requestingPackage);
        return sr;
    }

    /**
     * Get a new request builder for this request. This creates a new request
     * every time so that changes are not shared across requests.
     */
    public final ServerRequestBuilder newRequest(AppRequest appRequest,
            String requestingPackage) {
        // Client info is created anew on every call, so no request shares it with another.
        return buildRequest(appRequest, requestingPackage, requestHelper.createClientInfo(items));
    }

    /**
     * Fill out the field-specific data of the given builder.
     */
    public abstract void fillRequest(RequestInfo requestInfo,
            ClientInfo clientInfo);

    /** Returns the items in this request or an empty list if there are none. */
    public final List getItems() {
        // A null list is reported as the shared immutable empty list, so callers must not modify
        // the result.
        return items == null ? Collections.EMPTY_LIST : items;
    }

    /**
     * Like newRequest, but uses the client info from getCachedClientInfo.
     */
    public final ServerRequestBuilder newCachedRequest(AppRequest appRequest,
            String requestingPackage) {
        // Differs from newRequest only in where the client info comes from.
        return buildRequest(appRequest, requestingPackage,
                requestHelper.getCachedClientInfo(items));
    }
}
