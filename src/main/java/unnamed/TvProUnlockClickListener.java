/*
 * Shares handledResult, a one-element array, with the paywall's dismiss listener so both read the
 * same flag. A click sets the flag, logs analytics and closes the dialog, then either starts
 * billing or runs the fallback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;

/**
 * The unlock button of the TV Pro paywall: the paywall closes as handled and the store's purchase
 * flow starts; a completed purchase runs onUnlocked. Without billing the user is told, and the
 * paywall closes as a plain dismissal.
 */
public final class TvProUnlockClickListener implements View.OnClickListener {
    public final BillingHelper billingHelper;
    public final Activity activity;
    public final Dialog dialog;
    public final Runnable dismissWithoutResult;
    public final boolean[] handledResult;
    public final String source;
    public final Runnable onUnlocked;

    public TvProUnlockClickListener(BillingHelper billingHelper, Activity activity, Dialog dialog, Runnable dismissWithoutResult,
                                    boolean[] handledResult, String source, Runnable onUnlocked) {
        this.billingHelper = billingHelper;
        this.activity = activity;
        this.dialog = dialog;
        this.dismissWithoutResult = dismissWithoutResult;
        this.handledResult = handledResult;
        this.source = source;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public void onClick(View view) {
        // Set before dismiss, so the dismiss listener does not also report the paywall as closed.
        handledResult[0] = true;
        // The purchase source is set before the tap is logged, and both happen before any billing
        // check, so a tap is logged even when billing is unavailable.
        Analytics.getInstance().setPurchaseSource(source);
        Analytics.getInstance().logPurchaseTapped(activity, null, "google_play");
        dialog.dismiss();
        if (billingHelper == null) {
            Toast.makeText(activity, R.string.tv_map_pro_billing_unavailable, Toast.LENGTH_SHORT).show();
            // handledResult is already true, so the dismiss listener stays quiet and this runnable
            // reports the plain dismissal itself.
            dismissWithoutResult.run();
            return;
        }
        // The success listener is set before the flow launches, so a result that arrives quickly
        // still reaches it. SunSatelliteHelper kind 7 carries the activity and onUnlocked.
        billingHelper.setPurchaseSuccessListener(new SunSatelliteHelper(7, activity, onUnlocked));
        billingHelper.launchPurchaseFlow();
    }
}
