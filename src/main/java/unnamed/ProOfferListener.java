/*
 * Turns the offer's ad events into closing the offer screen.
 */
package unnamed;

import com.talnotor.iss_free.activies.ProOfferActivity;

/** Ad events of the Pro offer: when the ad closes or none is available, the offer screen closes. */
public final class ProOfferListener {
    public final ProOfferActivity activity;

    public ProOfferListener(ProOfferActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        // completed is set before finish, so ProOfferResultHandler.onDismissed sees it and does
        // not finish the screen a second time.
        activity.completed = true;
        activity.finish();
    }

    public void onAdUnavailable() {
        activity.completed = true;
        activity.finish();
    }
}
