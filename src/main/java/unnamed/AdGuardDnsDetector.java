/*
 * Decides whether the device resolves names through AdGuard or other filtering DNS, in two ways.
 * On API 28 and up it scans each connected network's private DNS host name against fixed host
 * rules. On any API it reads resolver addresses through DnsServerReader and looks them up in two
 * address sets built once when the class loads. usesAdGuardDns combines getAdGuardPrivateDns with
 * the AdGuard set only, while usesFilteringDns also accepts NextDNS host names and the second set.
 * Parse and lookup failures inside the loops are swallowed and count as no match.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class AdGuardDnsDetector {
    /**
     * Built once in the static block and exposed only as an unmodifiable view. Matching uses
     * InetAddress equality, so a resolver written in another textual form of the same address
     * still matches.
     */
    public static final Set<InetAddress> adGuardAddresses;
    /**
     * Checked only by usesFilteringDns, never by usesAdGuardDns, so these addresses count as
     * filtering but not as AdGuard.
     */
    public static final Set<InetAddress> adBlockingAddresses;
    /**
     * Application context, so the detector does not hold on to the Activity or Service that
     * created it.
     */
    public final Context context;

    static {
        HashSet<InetAddress> hashSet = new HashSet<>();
        // The literals are numeric, so getByName parses them without a network lookup. The label
        // only appears in the warning log.
        addAddresses(hashSet, new String[]{"94.140.14.14", "94.140.15.15", "94.140.14.15", "94.140.15.16", "94.140.14.140",
                "94.140.14.141", "2a10:50c0::ad1:ff", "2a10:50c0::ad2:ff", "2a10:50c0::bad1:ff", "2a10:50c0::bad2:ff",
                "2a10:50c0::1:ff", "2a10:50c0::2:ff"}, "AdGuard");
        adGuardAddresses = Collections.unmodifiableSet(hashSet);
        HashSet<InetAddress> hashSet2 = new HashSet<>();
        addAddresses(hashSet2, new String[]{"45.90.28.0", "45.90.30.0", "2a07:a8c0::", "2a07:a8c1::"}, "ad-blocking DNS");
        adBlockingAddresses = Collections.unmodifiableSet(hashSet2);
    }

    public AdGuardDnsDetector(Context context2) {
        // Reducing to the application context lets a detector outlive the component that built it.
        context = context2.getApplicationContext();
    }

    /**
     * A string that fails to parse is logged with the label and skipped, so a bad entry shrinks
     * the set instead of failing class initialization.
     */
    public static void addAddresses(HashSet<InetAddress> set, String[] strArr, String str) {
        for (String str2 : strArr) {
            try {
                // Duplicate addresses collapse in the HashSet.
                set.add(InetAddress.getByName(str2));
            } catch (Exception e) {
                Log.w("AdGuardDnsDetector", ViewAndStringUtils.concatFour("Failed to parse ", str, " address: ", str2), e);
            }
        }
    }

    /**
     * Returns the private DNS host of the first connected network, in getAllNetworks order, whose
     * name passes isAdGuardHost. It returns null below API 28, when there is no connectivity
     * service, when nothing matches, or on any exception.
     */
    public final String getAdGuardPrivateDns() {
        LinkProperties linkProperties;
        String privateDnsServerName;
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return null;
            }
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // Short-circuit order matters: link properties are fetched only for connected
                // networks, and the host name is tested only when it is non-null.
                if (networkInfo != null && networkInfo.isConnected() && (linkProperties = connectivityManager.getLinkProperties(network)) != null && (privateDnsServerName = linkProperties.getPrivateDnsServerName()) != null && isAdGuardHost(privateDnsServerName)) {
                    return privateDnsServerName;
                }
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Trims and lowercases with Locale.US, so " DNS.AdGuard.com " matches. Exact adguard-dns.com
     * and dns.adguard.com match, as do their subdomains. "xadguard-dns.com" fails because each
     * suffix starts with a dot. A null argument throws NullPointerException at trim.
     */
    public static boolean isAdGuardHost(String str) {
        String lowerCase = str.trim().toLowerCase(Locale.US);
        return !lowerCase.isEmpty() && (lowerCase.endsWith(".adguard-dns.com") || "adguard-dns.com".equals(lowerCase) || "dns.adguard.com".equals(lowerCase) || lowerCase.endsWith(".dns.adguard.com"));
    }

    // True when private DNS points at AdGuard or NextDNS, or a configured resolver is a known filtering address.
    public final boolean usesFilteringDns() {
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = this.context;
        if (sdkInt >= 28) {
            String filteringHost = null;
            if (sdkInt >= 28) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        for (Network network : connectivityManager.getAllNetworks()) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null && networkInfo.isConnected()) {
                                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                                if (linkProperties != null) {
                                    String privateDnsServerName = linkProperties.getPrivateDnsServerName();
                                    if (privateDnsServerName != null) {
                                        String lowerCase = privateDnsServerName.trim().toLowerCase(Locale.US);
                                        // Wider than getAdGuardPrivateDns: a NextDNS host such as
                                        // "abc.dns.nextdns.io" also counts. The stored value is
                                        // the raw, untrimmed name.
                                        if (!lowerCase.isEmpty() && (isAdGuardHost(lowerCase) || "dns.nextdns.io".equals(lowerCase)
                                                || lowerCase.endsWith(".dns.nextdns.io"))) {
                                            filteringHost = privateDnsServerName;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
            if (filteringHost != null) {
                return true;
            }
        }
        // Reached below API 28, or when no private DNS host matched or the scan threw. A resolver
        // in either address set returns true.
        for (String server : new DnsServerReader(context).readServers()) {
            if (server != null) {
                String trimmed = server.trim();
                if (!trimmed.isEmpty()) {
                    try {
                        // A numeric string is only parsed here; a host name string would trigger a
                        // DNS lookup. An entry that fails is skipped.
                        InetAddress address = InetAddress.getByName(trimmed);
                        if (adGuardAddresses.contains(address) || adBlockingAddresses.contains(address)) {
                            return true;
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * AdGuard-only variant: a NextDNS private DNS host or an address in adBlockingAddresses does
     * not make it return true.
     */
    public final boolean usesAdGuardDns() {
        if (Build.VERSION.SDK_INT >= 28 && getAdGuardPrivateDns() != null) {
            return true;
        }
        // Null, blank and unparseable entries all set contains to false, so the loop simply moves
        // on to the next server.
        for (String server : new DnsServerReader(context).readServers()) {
            boolean contains;
            if (server != null) {
                String trimmed = server.trim();
                if (!trimmed.isEmpty()) {
                    try {
                        InetAddress address = InetAddress.getByName(trimmed);
                        contains = adGuardAddresses.contains(address);
                    } catch (Exception unused) {
                        contains = false;
                    }
                } else {
                    contains = false;
                }
            } else {
                contains = false;
            }
            if (contains) {
                return true;
            }
        }
        return false;
    }
}
