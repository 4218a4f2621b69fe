/*
 * Shared static state for the proxy that is in use, read and written from anywhere in the app.
 */
package unnamed;

/**
 * The proxy server the video streams currently go through ("" when none is chosen).
 */
public final class ProxyConfig {
    /**
     * The other fields start as null and 0 until they are set.
     */
    public static String currentProxy = "";
    /** The active proxy server, published by CacheManager when it picks or promotes one. */
    public static String proxyHost;
    public static int proxyPort;
    public static String proxyUser;
    public static String proxyPassword;

    private ProxyConfig() {
    }
}
