/*
 * An immutable record of the network conditions a diagnostics run starts from: connectivity, VPN
 * and proxy flags, country codes, the public IP with an error text, and a device summary.
 */
package unnamed;

/** Network environment seen at the start of a connectivity diagnostics run. */
public final class EnvironmentInfo {
    public final boolean internetLikelyUp;
    public final boolean vpnLikelyActive;
    public final boolean appProxyRouteActive;
    public final boolean regionMayNeedProxy;
    public final String simCountryIso;
    public final String lastIpCountryCode;
    public final String publicIp;
    public final String publicIpError;
    public final String deviceSummary;

    /**
     * Every argument is stored as given with no checks, so any of the string fields may be null.
     */
    public EnvironmentInfo(boolean internetLikelyUp, boolean vpnLikelyActive, boolean appProxyRouteActive, boolean regionMayNeedProxy,
                           String simCountryIso, String lastIpCountryCode, String publicIp, String publicIpError, String deviceSummary) {
        this.internetLikelyUp = internetLikelyUp;
        this.vpnLikelyActive = vpnLikelyActive;
        this.appProxyRouteActive = appProxyRouteActive;
        this.regionMayNeedProxy = regionMayNeedProxy;
        this.simCountryIso = simCountryIso;
        this.lastIpCountryCode = lastIpCountryCode;
        this.publicIp = publicIp;
        this.publicIpError = publicIpError;
        this.deviceSummary = deviceSummary;
    }
}
