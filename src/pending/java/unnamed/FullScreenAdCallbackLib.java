/*
 * Adapts the ads SDK's full-screen content callback to the Unity Ads SCAR handlers. variant is
 * fixed at construction, picks the wrapper type that target is cast to, and each lifecycle event
 * goes to that wrapper's handler. Variants 2 and 3 lead to interstitial handlers, and 4 and 5 to
 * rewarded ones. The switches differ: clicks and impressions ignore unlisted variants, while
 * dismissal, show failure and showing send any other variant to the RewardedAdWrapper branch.
 * target must therefore be a RewardedAdWrapper for any such variant.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

// Holds the FullScreenAdCallback variants only bundled library code starts (the Unity Ads SCAR wrappers, 2-5).
public final class FullScreenAdCallbackLib extends FullScreenContentCallback {
    /**
     * Set once. Every callback switches on it to choose the wrapper cast.
     */
    public final int variant;
    /**
     * One of the four wrapper types, matching variant. Each callback reads only its handler field.
     */
    public final Object target;

    public FullScreenAdCallbackLib(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onAdClicked() {
        int variant = this.variant;

        // Variant 1 and unknown variants ignore clicks.
        switch(variant) {
            // Clicks go straight to the handler, without calling the superclass first.
            case 2:
                ((ScarInterstitialWrapper)this.target).handler.onAdClicked();
                return;
            case 3:
                ((ScarInterstitialWrapperAlt)this.target).handler.onAdClicked();
                return;
            case 4:
                ((ScarRewardedWrapper)this.target).handler.onAdClicked();
                return;
            case 5:
                ((RewardedAdWrapper)this.target).handler.onAdClicked();
        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        int variant = this.variant;

        switch(variant) {
            case 2:
                // On every branch of dismissal and show failure, the superclass callback runs
                // before the handler is told.
                super.onAdDismissedFullScreenContent();
                ((ScarInterstitialWrapper)this.target).handler.onAdClosed();
                return;
            case 3:
                super.onAdDismissedFullScreenContent();
                ((ScarInterstitialWrapperAlt)this.target).handler.onAdClosed();
                return;
            case 4:
                super.onAdDismissedFullScreenContent();
                ((ScarRewardedWrapper)this.target).handler.onAdClosed();
                return;
            // Any variant other than 0-4 is treated as RewardedAdWrapper here.
            default:
                super.onAdDismissedFullScreenContent();
                ((RewardedAdWrapper)this.target).handler.onAdClosed();
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        int variant = this.variant;

        switch(variant) {
            case 2:
                super.onAdFailedToShowFullScreenContent(error);
                ((ScarInterstitialWrapper)this.target).handler.onAdFailedToShow(error.getCode(), error.toString());
                return;
            case 3:
                super.onAdFailedToShowFullScreenContent(error);
                ((ScarInterstitialWrapperAlt)this.target).handler.onAdFailedToShow(error.getCode(), error.toString());
                return;
            case 4:
                super.onAdFailedToShowFullScreenContent(error);
                ((ScarRewardedWrapper)this.target).handler.onAdFailedToShow(error.getCode(), error.toString());
                return;
            // Any variant other than 0-4 is treated as RewardedAdWrapper here.
            default:
                super.onAdFailedToShowFullScreenContent(error);
                ((RewardedAdWrapper)this.target).handler.onAdFailedToShow(error.getCode(), error.toString());
        }

    }

    @Override
    public void onAdImpression() {
        int variant = this.variant;

        // Only reads the handlers and calls nothing on them. Variants 0 and 1 do nothing.
        switch(variant) {
            case 2:
                ScarInterstitialAdHandler interstitialHandler = ((ScarInterstitialWrapper)this.target).handler;
                return;
            case 3:
                ScarInterstitialAdHandler altInterstitialHandler = ((ScarInterstitialWrapperAlt)this.target).handler;
                return;
            case 4:
                ScarRewardedAdHandler rewardedHandler = ((ScarRewardedWrapper)this.target).handler;
                return;
            case 5:
                ScarRewardedAdHandler wrappedRewardedHandler = ((RewardedAdWrapper)this.target).handler;
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Unlike dismissal and failure, showing calls no superclass method before the handler's
        // onAdOpened.
        int variant = this.variant;
        switch(variant) {
            case 2:
                ((ScarInterstitialWrapper)this.target).handler.onAdOpened();
                return;
            case 3:
                ((ScarInterstitialWrapperAlt)this.target).handler.onAdOpened();
                return;
            case 4:
                ((ScarRewardedWrapper)this.target).handler.onAdOpened();
                return;
            // Any variant other than 0-4 is treated as RewardedAdWrapper here.
            default:
                ((RewardedAdWrapper)this.target).handler.onAdOpened();
                return;
        }
    }
}
