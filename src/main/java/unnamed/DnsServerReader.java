/*
 * Reads the DNS server addresses of the currently active network through ConnectivityManager and
 * returns them as strings, never as null.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The DNS servers of the active network, as address strings. */
public final class DnsServerReader {
    private final Context context;

    public DnsServerReader(Context context) {
        this.context = context;
    }

    public List<String> readServers() {
        List<String> servers = new ArrayList<>();
        // Any exception is swallowed, and addresses added before it remain in the result.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service, no active network or no link properties each leave the list empty
            // rather than failing.
            Network network = cm != null ? cm.getActiveNetwork() : null;
            LinkProperties properties = network != null ? cm.getLinkProperties(network) : null;
            if (properties != null) {
                for (InetAddress address : properties.getDnsServers()) {
                    servers.add(address.getHostAddress());
                }
            }
        } catch (Exception ignored) {
        }
        return servers;
    }
}
