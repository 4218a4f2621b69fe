/*
 * One Runnable class serves two jobs chosen by mode. owner and payload are cast for that mode, so
 * a mode paired with the wrong owner throws ClassCastException. Any other mode does nothing.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;

/**
 * Mode 2: billing connection watchdog; when the attempt it was made for is still connecting,
 * that attempt is given up so the next connect starts afresh.
 * Mode 5: shows a loaded NASA+ browse result on the UI thread (dropped there when outdated).
 */
public final class ConnectionTimeoutRunnable implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int id;
    public final int mode;
    public final boolean partial;

    public ConnectionTimeoutRunnable(Object owner, Object payload, int id, int mode, boolean partial) {
        this.owner = owner;
        this.payload = payload;
        this.id = id;
        this.mode = mode;
        this.partial = partial;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                BillingHelper helper = (BillingHelper) owner;
                // Clears the helper's reference only if it still points here, so a newer watchdog
                // is kept.
                if (helper.connectionWatchdog == this) {
                    helper.connectionWatchdog = null;
                }
                // Acts only if the same attempt is still pending: the same generation in id and
                // the same client in payload. Example: generation 3's watchdog firing after
                // generation 4 began finds 3 ≠ 4 and leaves the client alone.
                if (helper.connecting && helper.connectionGeneration == id && helper.billingClient == payload) {
                    IssLiveUtils.logDebug("BillingUtilHelper", "Billing connection timed out generation=" + id);
                    helper.connecting = false;
                    ((BillingClient) payload).endConnection();
                }
                return;
            }
            case 5:
                NasaPlusActivity.showBrowseResult((NasaPlusActivity) owner, (NasaPlusBrowseResult) payload, id, !partial);
                return;
            default:
        }
    }
}
