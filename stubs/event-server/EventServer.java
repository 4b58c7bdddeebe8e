/*
 * Stand-in for the ad service's event server: a small program on this machine that takes the app
 * events the library POSTs, prints what it got and answers each with a body.
 * Run: java stubs/event-server/EventServer.java [port]   (no port or 0: a free one, printed)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class EventServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server =
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] event = exchange.getRequestBody().readAllBytes();
            System.out.println("event server got " + event.length + " bytes: " + readable(event));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("event server listening on http://localhost:"
                + server.getAddress().getPort() + "/");
    }

    /** The event's printable characters, the rest (the protocol buffer's framing) as dots. */
    private static String readable(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
        }
        return text.toString();
    }
}
