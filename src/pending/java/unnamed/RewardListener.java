/*
 * Reward callback that forwards the earned reward, together with the adapter and placement ID, to
 * one of two static GoogleMediationAdapter methods.
 */
package unnamed;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final int mode;
    public final GoogleMediationAdapter adapter;
    public final String placementId;

    public RewardListener(GoogleMediationAdapter adapter, String placementId, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // Mode 0 goes to b and any other mode goes to a. The mode is final, so one instance always
        // targets the same method.
        switch (this.mode) {
            case 0:
                GoogleMediationAdapter.b(this.adapter, this.placementId, rewardItem);
                return;
            default:
                GoogleMediationAdapter.a(this.adapter, this.placementId, rewardItem);
                return;
        }
    }
}
