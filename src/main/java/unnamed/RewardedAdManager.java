/*
 * Shows a loaded rewarded ad in a weakly held activity and reports the outcome to a paywall
 * listener. showAd refuses when NasaPlusUtils.canRequestAds fails or when the ad or activity is
 * missing, and otherwise installs FullScreenAdCallback variant 1 for lifecycle events and
 * ListenerAdapter variant 11 for the reward. Those callbacks clear rewardedAd and the flags
 * afterwards.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.talnotor.iss_free.activies.PaywallActivity;

import java.lang.ref.WeakReference;

public final class RewardedAdManager {
    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    public boolean adShowing;
    public boolean rewardEarned;
    /**
     * The activity is held weakly, so get() can return null once the activity is gone; showAd then
     * treats the ad as unavailable.
     */
    public WeakReference<Activity> activityRef;
    public MultiRoleListener paywallListener;

    public void showAd() {
        // canRequestAds receives null when no activity reference has been set.
        if (!NasaPlusUtils.canRequestAds(activityRef != null ? activityRef.get() : null)) {
            notifyAdUnavailable();
            return;
        }

        Activity activity = activityRef != null ? activityRef.get() : null;
        if (rewardedAd == null || activity == null) {
            notifyAdUnavailable();
            return;
        }

        // Both flags are reset before each show so that the callbacks start from a known state.
        adShowing = false;
        rewardEarned = false;
        rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
        rewardedAd.show(activity, new ListenerAdapter(this, 11));
    }

    public void notifyAdUnavailable() {
        MultiRoleListener paywallListener = this.paywallListener;
        // Code 6 marks that no ad could be shown, and the payload is cast to PaywallActivity.
        if (paywallListener != null) {
            ((PaywallActivity) paywallListener.payload).runOnUiThread(new UiRunnable(paywallListener, 6));
        }
    }
}
