/*
 * Installs, once per JVM, a URL stream handler factory that sends every http and https URL through
 * Redirect. routeTo points that handler at the current MockWebServer, and stop clears the target.
 * Redirect rewrites a remote URL to base + host + path. It opens the result through a stored http
 * URL whose handler was created before the factory, so the rewritten request does not loop back
 * into Redirect.
 */
package com.talnotor.iss_free.video;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Properties;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Routes the app's http and https requests to a local MockWebServer: the request goes to the
 * server with the original host name as the first path segment ("/plus.nasa.gov/wp-json/...").
 * Plain http requests to this machine go out unchanged.
 * The JVM takes one URL stream handler factory, and Robolectric loads test classes once per
 * sandbox, so the installed state and the plain http handler live in the system properties.
 */
public final class LocalHttp {
    private static final String BASE = "video.localhttp.base";
    private static final String PROBE = "video.localhttp.probe";

    private LocalHttp() {
    }

    public static void routeTo(MockWebServer server) throws IOException {
        Properties properties = System.getProperties();
        // Locking the Properties object stops two callers from both installing the factory;
        // URL.setURLStreamHandlerFactory accepts only one call per JVM and throws an Error on a
        // second.
        synchronized (properties) {
            if (properties.get(PROBE) == null) {
                // Created before the factory, so it keeps the JDK's own http handler.
                properties.put(PROBE, new URL("http://localhost/"));
                URL.setURLStreamHandlerFactory(protocol ->
                        "http".equals(protocol) || "https".equals(protocol) ? new Redirect() : null);
            }
            properties.put(BASE, server.url("/").toString());
        }
    }

    public static void stop() {
        System.getProperties().remove(BASE);
    }

    static final class Redirect extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            URL probe = (URL) System.getProperties().get(PROBE);
            // Requests to this machine already reach a local server: they go out unchanged.
            if ("http".equals(url.getProtocol()) && (url.getHost().startsWith("127.") || "localhost".equals(url.getHost()))) {
                // Resolving the full URL against probe gives the new URL probe's handler, the
                // JDK's own, because both URLs use the same protocol.
                return new URL(probe, url.toString()).openConnection();
            }
            Object base = System.getProperties().get(BASE);
            // Between stop and the next routeTo, remote requests fail here instead of leaving the
            // machine.
            if (base == null) {
                throw new IOException("no local server for " + url);
            }
            String file = url.getFile().isEmpty() ? "/" : url.getFile();
            return new URL(probe, base + url.getHost() + file).openConnection();
        }
    }
}
