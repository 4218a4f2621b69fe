package unnamed;

/**
 * The proxy server the video streams currently go through ("" when none is chosen).
 */
public final class ProxyConfig {
    public static String currentProxy = "";

    private ProxyConfig() {
    }
}
