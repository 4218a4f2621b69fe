/*
 * show never loads anything; it posts to the main looper and then reports "no ad" to the instance
 * listener, or to the static shared one when no instance listener is set. destroy cuts off both
 * pending and later reports.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad the Pro offer sheet can show instead ("continue with ads"). Ads load nothing in this
 * build, so a show request reports at once that no ad is available.
 */
public final class OfferAdClient {
    /**
     * A static fallback for every instance; it stays set until it is replaced, and destroy does
     * not clear it.
     */
    private static ProOfferListener sharedListener;

    public final Activity activity;
    public final String adUnitId;
    public ProOfferListener primaryListener;
    public ProOfferListener secondaryListener;
    private ProOfferListener listener;
    private boolean destroyed;

    public OfferAdClient(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setListener(ProOfferListener listener) {
        this.listener = listener;
    }

    public static void setSharedListener(ProOfferListener listener) {
        sharedListener = listener;
    }

    /** Shows the ad if one is loaded; none ever is, so the listener hears "no ad". */
    public void show() {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // The target is chosen when the post runs, not when show is called, so a setListener
            // call in between wins.
            ProOfferListener target = listener != null ? listener : sharedListener;
            // A destroy between show and the posted run suppresses the report.
            if (target != null && !destroyed) {
                target.onAdUnavailable();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        primaryListener = null;
        secondaryListener = null;
    }
}
