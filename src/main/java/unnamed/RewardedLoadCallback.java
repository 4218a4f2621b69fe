package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load result of the paywall's rewarded ad (kind 0). */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAdManager manager;
    public final int kind;

    public RewardedLoadCallback(RewardedAdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        manager.rewardedAd = ad;
        manager.rewardEarned = false;
        manager.showAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.rewardEarned = false;
        manager.adShowing = false;
        manager.notifyAdUnavailable();
    }
}
