/*
 * Answers whether the device is online; a missing connectivity service counts as offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity check. */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network and a network that is still connecting both count as offline.
        return info != null && info.isConnected();
    }
}
