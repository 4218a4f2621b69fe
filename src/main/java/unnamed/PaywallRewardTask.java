/*
 * Runs after a reward. It takes the paywall activity from the listener's payload, so that payload
 * must be a PaywallActivity or the cast throws. It then logs the kind, starts the ad-free hour in
 * preferences, and then asks the activity to refresh its purchase state.
 */
package unnamed;

import com.talnotor.iss_free.activies.PaywallActivity;

/**
 * UI-thread step after the paywall's rewarded ad reported a reward (kind 5): the ad-free hour
 * starts, and the paywall's buttons and Pro state are refreshed.
 */
public final class PaywallRewardTask implements Runnable {
    public final MultiRoleListener listener;
    public final int kind;

    public PaywallRewardTask(MultiRoleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        PaywallActivity activity = (PaywallActivity) this.listener.payload;
        IssLiveUtils.logDebug("PaywallActivity", "Reward earned, kind " + this.kind);
        AppPreferences.startAdFreeHour(activity);
        activity.updatePurchaseState();
    }
}
