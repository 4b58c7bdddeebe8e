/*
 * Checks how RequestTemplate turns a caller's request into a ServerRequest. The template hands
 * fillRequest a ClientInfo built from the app's own package and the template's items. OfferRequest
 * records that ClientInfo so the test can tell fresh objects from reused ones, and so it can see
 * that the request data follows what fillRequest wrote. A separate test covers QueryBuilder's
 * parameter string.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appbrain.common.AppContext;
import com.appbrain.model.ClientInfo;
import com.appbrain.protocol.AppRequest;
import com.appbrain.protocol.RequestInfo;
import com.appbrain.server.ServerRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RequestTemplateTest {
    /** A request as a caller of the library writes one. */
    static final class OfferRequest extends RequestTemplate {
        String data;
        /**
         * Set on every fillRequest call, so the test can see whether the template passed a new or
         * a cached ClientInfo.
         */
        ClientInfo lastClientInfo;

        OfferRequest() {
            super(Arrays.asList("offer-1", "offer-2"));
        }

        @Override
        public void fillRequest(RequestInfo requestInfo, ClientInfo clientInfo) {
            lastClientInfo = clientInfo;
            requestInfo.setClientInfo(clientInfo).setData(data);
        }
    }

    @Before
    public void setUp() {
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestCarriesTheDigestOfTheFilledInfoAndThePackage() {
        OfferRequest request = new OfferRequest();
        AppRequest appRequest = new AppRequest("offers");
        request.data = "a";
        ServerRequest first = request.newRequest(appRequest, "com.example.caller").build();
        ClientInfo firstInfo = request.lastClientInfo;
        ServerRequest same = request.newRequest(appRequest, "com.example.caller").build();
        // newRequest builds a new ClientInfo on each call, yet equal filled data still gives equal
        // request data.
        assertNotSame(firstInfo, request.lastClientInfo);
        request.data = "b";
        ServerRequest other = request.newRequest(appRequest, "com.example.caller").build();

        assertEquals("com.example.caller", first.requestingPackage);
        assertEquals(first.requestData.toString(), same.requestData.toString());
        assertNotEquals(first.requestData.toString(), other.requestData.toString());
        // ClientInfo names the app's own package, while requestingPackage carries the caller
        // argument.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), firstInfo.packageName);
        assertEquals(Arrays.asList("offer-1", "offer-2"), firstInfo.items);

        request.newCachedRequest(appRequest, "com.example.caller");
        ClientInfo cached = request.lastClientInfo;
        request.newCachedRequest(appRequest, "com.example.caller");
        // newCachedRequest reuses the ClientInfo from its first call instead of building another.
        assertSame(cached, request.lastClientInfo);

        // A template made without an items list reports an empty one.
        assertTrue(new RequestTemplate() {
            @Override
            public void fillRequest(RequestInfo requestInfo, ClientInfo clientInfo) {
            }
        }.getItems().isEmpty());
    }

    @Test
    public void queryStringSkipsANullTag() {
        // Each append adds "&name=value" in call order; a null tag adds nothing, and true is
        // written as 1.
        assertEquals("&it=3&sm=1&tag=top",
                new QueryBuilder().appendIt(3).appendTag(null).appendSm(true).appendTag("top")
                        .toString());
    }
}
