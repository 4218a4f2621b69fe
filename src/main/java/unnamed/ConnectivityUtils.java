/*
 * The insets method only forwards to HttpUtils. postJson is blocking network I/O for a worker
 * thread: it sends the body as UTF-8, reads the whole reply into memory, and turns a status of 400
 * or more into an IOException carrying the reply text.
 */
package unnamed;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Window insets for the app's screens and a JSON POST to the app's cloud functions. */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    public static void applyWindowInsets(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        HttpUtils.applyWindowInsets(activity, topViewId, sideViewId, bottomViewId, edgeToEdge);
    }

    /**
     * POSTs body as JSON with the token as bearer authorization (when given) and returns the
     * response text; an HTTP error status throws.
     */
    public static String postJson(String endpoint, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting waits up to 15 s and each read up to 20 s; either timeout throws.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // A null or empty token sends no Authorization header at all.
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // try-with-resources closes the output stream even when writing throws.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // The error stream may be null, so an error without a body gives empty text, e.g. the
            // message "HTTP 500: ".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[4096];
                    int read;
                    while ((read = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                }
            }
            // The reply is decoded as UTF-8 whatever charset the server names.
            String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code + ": " + text);
            }
            return text;
        } finally {
            // Runs after both the return and the throw.
            connection.disconnect();
        }
    }
}
