/*
 * The immutable result of ProxyChecker.getProxyInfo. errorCode holds an HTTP status only when the
 * proxy answered outside 200 to 399, and 0 otherwise.
 */
package unnamed;

/** The internal proxy: needed in this region, configured, answering, and the HTTP error if any. */
public final class ProxyStatus {
    public final boolean needed;
    public final boolean present;
    public final boolean working;
    public final int errorCode;

    public ProxyStatus(boolean needed, boolean present, boolean working, int errorCode) {
        this.needed = needed;
        this.present = present;
        this.working = working;
        this.errorCode = errorCode;
    }
}
