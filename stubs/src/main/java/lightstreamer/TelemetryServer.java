/*
 * Unlike a Lightstreamer server, a session here holds only one subscription at a time, and the
 * LS_mode and LS_schema of an add request are never read.
 */
package lightstreamer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ISS Live telemetry server (Lightstreamer at push.lightstreamer.com, adapter set
 * ISSLIVE), run on this machine. It answers the two TLCP 2.1 text requests the app's telemetry
 * session sends: create_session.txt opens a session and keeps its stream open (CONOK first), and
 * control.txt with LS_op=add subscribes the session to a group of items (REQOK, then SUBOK and
 * the items' current values on the stream, then each changed value). The values are read from a
 * properties file (item name = value), once a second; an item the file lacks gets no update.
 * A second with nothing to send gets a keep-alive line (PROBE), as the real server sends on an idle
 * stream, so a client reading the stream sees a line at least once a second.
 * The app is pointed at it with the system property iss.telemetry.server=http://127.0.0.1:PORT.
 * Run it alone with: java lightstreamer.TelemetryServer PORT VALUES_FILE
 */
public final class TelemetryServer {
    private static final long READ_EVERY_MS = 1000L;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File valuesFile;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger sessionCount = new AtomicInteger();

    public TelemetryServer(int port, File valuesFile) throws IOException {
        this.valuesFile = valuesFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new TelemetryServer(Integer.parseInt(args[0]), new File(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        for (Session session : sessions.values()) {
            session.close();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            params.putAll(parse(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/create_session.txt")) {
            openSession(exchange, params);
        } else if (path.endsWith("/control.txt")) {
            reply(exchange, control(params));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private String control(Map<String, String> params) {
        String reqId = params.get("LS_reqId");
        Session session = sessions.get(String.valueOf(params.get("LS_session")));
        if (session == null) {
            return "REQERR," + reqId + ",20,Specified session not found\r\n";
        }
        if (!"add".equals(params.get("LS_op")) || params.get("LS_group") == null) {
            return "REQERR," + reqId + ",67,Only item subscriptions are served\r\n";
        }
        // A second add on the same session replaces the first subscription and restarts it with a
        // fresh SUBOK, whereas the real server keeps both subscriptions side by side.
        session.subscribe(params.get("LS_subId"), params.get("LS_group").trim().split(" +"));
        return "REQOK," + reqId + "\r\n";
    }

    private void openSession(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!"ISSLIVE".equals(params.get("LS_adapter_set"))) {
            reply(exchange, "CONERR,2,Requested Adapter Set not available\r\n");
            return;
        }
        Session session = new Session("S" + sessionCount.incrementAndGet());
        sessions.put(session.id, session);
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            write(out, "CONOK," + session.id + ",50000," + READ_EVERY_MS + ",*");
            session.stream(out);
        } catch (IOException | InterruptedException e) {
            // The client went away or the server stops: the session ends.
        } finally {
            sessions.remove(session.id);
        }
    }

    private Properties readValues() {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(valuesFile)) {
            values.load(in);
        } catch (IOException e) {
            // No readable file: no values this time.
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** One client session: its open stream and, once subscribed, the items it follows. */
    private final class Session {
        final String id;
        String subId;
        String[] items;
        String[] sent;
        boolean closed;

        Session(String id) {
            this.id = id;
        }

        synchronized void subscribe(String subId, String[] items) {
            this.subId = subId;
            this.items = items;
            this.sent = null;
            notifyAll();
        }

        synchronized void close() {
            closed = true;
            notifyAll();
        }

        /** Writes the subscription's values as they change, until the session is closed. */
        synchronized void stream(OutputStream out) throws IOException, InterruptedException {
            while (!closed) {
                boolean wrote = false;
                if (items != null) {
                    if (sent == null) {
                        sent = new String[items.length];
                        // The field count is always 3 (Value, Status, TimeStamp), where the real
                        // server sends the count of the requested schema.
                        write(out, "SUBOK," + subId + "," + items.length + ",3");
                        wrote = true;
                    }
                    Properties values = readValues();
                    for (int i = 0; i < items.length; i++) {
                        String value = values.getProperty(items[i]);
                        if (value != null && !value.trim().equals(sent[i])) {
                            // The trimmed value goes out as it stands, whereas the real server
                            // percent-encodes reserved characters such as | in field values.
                            sent[i] = value.trim();
                            // Fields Value|Status|TimeStamp; status and time are not known here (#).
                            write(out, "U," + subId + "," + (i + 1) + "," + sent[i] + "|#|#");
                            wrote = true;
                        }
                    }
                }
                if (!wrote) {
                    write(out, "PROBE");
                }
                wait(READ_EVERY_MS);
            }
            write(out, "END,0,Session closed");
        }
    }
}
