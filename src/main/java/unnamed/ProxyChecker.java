/*
 * Tests the internal proxy in two steps. First it checks whether the proxy is needed at all and
 * whether one is set up. Only if both are true does it send one request through the proxy. It
 * blocks for up to about 20 seconds, so it must be called off the UI thread.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/** Checks the app's internal proxy (used in RU/BY): is it needed, set, and does it answer. */
public final class ProxyChecker {
    private ProxyChecker() {
    }

    public static ProxyStatus getProxyInfo(Context context) {
        boolean needed = LocationUtils.isRuOrBy(context) || LocationUtils.isProxyNeeded(context);
        boolean present = CacheManager.getInstance().hasProxies() && Service2.proxyHost != null && !Service2.proxyHost.isEmpty();
        // With no need for the proxy or none set up, no network call is made and working is false.
        if (!needed || !present) {
            return new ProxyStatus(needed, present, false, 0);
        }
        HttpURLConnection connection = null;
        try {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Service2.proxyHost, Service2.proxyPort));
            // The request goes out through the proxy that is set up, so a reply shows that the
            // proxy passes traffic on.
            connection = (HttpURLConnection) new URL("https://www.youtube.com/generate_204").openConnection(proxy);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Any status from 200 to 399 counts as working. For example, 204 gives working with
            // errorCode 0, and 407 gives not working with errorCode 407.
            boolean working = code >= 200 && code < 400;
            return new ProxyStatus(true, true, working, working ? 0 : code);
        } catch (Exception e) {
            // A timeout or I/O failure gives errorCode 0 as well, so errorCode 0 alone does not
            // mean the check succeeded.
            return new ProxyStatus(true, true, false, 0);
        } finally {
            if (connection != null) {
                // The connection is released on every path, including the early returns inside
                // try.
                connection.disconnect();
            }
        }
    }
}
