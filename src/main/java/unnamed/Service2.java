/*
 * Builds the HTTP client for requests that may need a relay. createClient sets 20 s connect and 25
 * s read timeouts and adds an HTTP proxy from ProxyConfig when its host is non-empty.
 * postPlayerRequest posts a JSON payload to the video player endpoint with a mobile client's
 * headers, through such a client.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app relay proxy used where the channel feeds need one (RU/BY): its address and an HTTP
 * client that goes through it (directly when no proxy is set).
 */
public final class Service2 {
    public static String proxyHost;
    public static int proxyPort;

    private Service2() {
    }

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS);
        // A null or empty host leaves the client connecting directly.
        if (ProxyConfig.proxyHost != null && !ProxyConfig.proxyHost.isEmpty()) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyConfig.proxyHost, ProxyConfig.proxyPort)));
        }
        return builder.build();
    }

    /** Sends a YouTube player request through the relay; the body, or "" when there is none. */
    public static String postPlayerRequest(String payload) throws IOException {
        Request request = new Request.Builder()
                .url("https://www.youtube.com/youtubei/v1/player?prettyPrint=false")
                .header("User-Agent", "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip")
                .header("X-Youtube-Client-Name", "ANDROID")
                .header("X-Youtube-Client-Version", "20.10.38")
                .post(RequestBody.create(payload, MediaType.get("application/json; charset=UTF-8")))
                .build();
        // A fresh client is built per call, and try-with-resources closes the response. A non-2xx
        // status or a missing body yields "" rather than an exception, while network errors still
        // throw IOException.
        try (Response response = createClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : "";
        }
    }
}
