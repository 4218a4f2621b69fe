/*
 * Click handler for an in-house banner ad. It logs a "clicked" event to Analytics with the
 * placement name and the advertised package name, then calls NativeBannerManager.openPlayStore
 * with the activity and the ad's Play Store URL. Both values of kind run these same two steps, so
 * kind does not change the behavior.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.talnotor.iss_free.entity.NativeInHouseBannerAdItemValue;

public final class InHouseBannerClickListener implements View.OnClickListener {
    public final int kind;
    public final NativeBannerManager bannerManager;
    public final Activity activity;
    public final NativeInHouseBannerAdItemValue adItem;

    public InHouseBannerClickListener(NativeBannerManager nativeBannerManager, Activity activity, NativeInHouseBannerAdItemValue nativeInHouseBannerAdItemValue, int kind) {
        this.kind = kind;
        this.bannerManager = nativeBannerManager;
        this.activity = activity;
        this.adItem = nativeInHouseBannerAdItemValue;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Analytics.getInstance().logBannerAd(this.activity, "clicked", "in_house", Analytics.getPlacementName(this.activity), this.adItem.getPackageName(), null);
                NativeBannerManager nativeBannerManager = this.bannerManager;
                Activity currentActivity = this.activity;
                String playStoreUrl = this.adItem.getPlayStoreUrl();
                // openPlayStore is static and takes the manager as an argument, so the listener
                // needs no state beyond its stored fields.
                NativeBannerManager.openPlayStore(nativeBannerManager, currentActivity, playStoreUrl);
                return;
            // Any kind other than 0 lands here, and this branch repeats the case 0 steps on the
            // same fields.
            default:
                Analytics.getInstance().logBannerAd(this.activity, "clicked", "in_house", Analytics.getPlacementName(this.activity), this.adItem.getPackageName(), null);
                NativeBannerManager otherBannerManager = this.bannerManager;
                Activity otherActivity = this.activity;
                String otherPlayStoreUrl = this.adItem.getPlayStoreUrl();
                NativeBannerManager.openPlayStore(otherBannerManager, otherActivity, otherPlayStoreUrl);
                return;
        }
    }
}
