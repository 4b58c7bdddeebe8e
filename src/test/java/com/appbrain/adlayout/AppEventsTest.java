/*
 * Robolectric tests for AppEventSender against a local HTTP server. Logged events are expected to
 * sit in the "SendAppEvents" preference list first, and to leave it once the server answers.
 * stored reads that list through PrefsBackedList and the AppEventProto parser. Each test waits for
 * the sender by posting a marker task through postTask and polling until it has run, taking that
 * as the end of earlier sending work.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.appbrain.common.AppContext;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventProto;
import com.appbrain.model.EventType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {
    private final AppEventSender sender = AppEventSender.getInstance();
    /** The events the server got, as text; one whose data is "keep" gets an empty answer. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Polled by waitFor; volatile makes the write from the marker task visible if that task runs
     * on another thread.
     */
    private volatile boolean taskRan;

    @Before
    public void setUp() throws Exception {
        // The sender and the preferences find their context through AppContext.
        AppContext.set(RuntimeEnvironment.getApplication());
        // The sender is a singleton: drop what earlier tests left in its list.
        Field pending = AppEventSender.class.getDeclaredField("pendingEvents");
        pending.setAccessible(true);
        ((List) pending.get(sender)).clear();
        // Port 0 lets the system pick a free port on the loopback address; useServer reads it
        // back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String event = read(exchange.getRequestBody());
                received.add(event);
                // The text "keep" anywhere in the event bytes selects the empty answer.
                byte[] answer = event.contains("keep") ? new byte[0] : "ok".getBytes("UTF-8");
                // For this server, -1 means no response body, while 0 would mean a chunked body of
                // unknown length.
                exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        // ISO-8859-1 maps every byte to one char, so the binary protobuf can be searched for ASCII
        // text like "level_done".
        return out.toString("ISO-8859-1");
    }

    private void useServer() {
        // commit writes synchronously, so the URL is stored before any event is logged.
        Prefs.getInstance().getPreferences().edit().putString(ServerSettings.EVENT_SERVER_URL,
                "http://localhost:" + server.getAddress().getPort() + "/events").commit();
    }

    private static List stored() {
        // Builds a new list from the preferences on each call, so it reflects what is stored at
        // that moment.
        return new PrefsBackedList("SendAppEvents", AppEventProto.parser());
    }

    private void postTaskAndWait() throws Exception {
        sender.postTask(new Runnable() {
            @Override
            public void run() {
                // The marker only sets the flag; it has nothing to send.
                taskRan = true;
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return taskRan;
            }
        });
    }

    @Test
    public void loggedEventsAreKeptThenSent() throws Exception {
        useServer();
        // A FINAL_CHECK event with immediate true, which must keep both values and the flag.
        sender.logEvent("check", EventType.FINAL_CHECK, "one", "two", true);
        sender.logEvent("url", EventType.VALID_URL, "http://example.com", null, true);
        sender.logAppEvent("level_done", "3", "fast");

        List stored = stored();
        assertEquals(3, stored.size());
        AppEventProto check = (AppEventProto) stored.get(0);
        assertEquals("check", check.data);
        assertEquals(EventType.FINAL_CHECK, check.type);
        assertEquals("one", check.firstValue);
        assertEquals("two", check.secondValue);
        // A timestamp above zero shows the sender filled it in.
        assertTrue(check.timestamp > 0);
        assertTrue(check.immediate);
        // Only FINAL_CHECK events can be immediate.
        assertFalse(((AppEventProto) stored.get(1)).immediate);
        assertEquals("level_done", ((AppEventProto) stored.get(2)).data);

        // By the time the marker has run, all three events must have reached the server in order
        // and the stored list must be empty.
        postTaskAndWait();
        assertEquals(3, received.size());
        assertTrue(received.get(2).contains("level_done"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void failedSendKeepsEventsAndRetriesSooner() throws Exception {
        // Without useServer these events never reach the test server, so both must stay stored.
        sender.logEvent("first", EventType.VALID_URL, "a", "b", false);
        sender.logEvent("second", EventType.VALID_URL, "a", "b", false);
        postTaskAndWait();
        assertEquals(2, stored().size());
        // The delay is the time of the next task scheduled on the main looper minus now.
        long retryIn = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        // 450000 ms, which is 7.5 minutes, is the retry delay expected after a failed send.
        assertEquals(450000, retryIn);
    }

    @Test
    public void emptyAnswerKeepsThatEventAndMovesOn() throws Exception {
        useServer();
        // "keep" gets an empty answer and "send" gets "ok".
        sender.logEvent("keep", EventType.VALID_URL, "a", "b", false);
        sender.logEvent("send", EventType.VALID_URL, "a", "b", false);
        postTaskAndWait();
        // Both events reached the server, so an empty answer doesn't stop the sender from posting
        // the next event.
        assertEquals(2, received.size());
        List stored = stored();
        // Only the event that got the empty answer stays stored.
        assertEquals(1, stored.size());
        assertEquals("keep", ((AppEventProto) stored.get(0)).data);
    }
}
