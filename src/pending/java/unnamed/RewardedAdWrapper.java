/*
 * Holds a Unity Ads SCAR rewarded-ad handler and an AdEntry, plus load, adapter and full-screen
 * callback objects that each receive this wrapper. Field initializers run before the constructor
 * body, so the callbacks are created while handler and listener are still null.
 */
package unnamed;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class RewardedAdWrapper extends ScarAdWrapperBase {
    public final ScarLoadCallback loadCallback = new ScarLoadCallback(this, 2);
    public final CallbackAdapter3Lib adCallbackAdapter = new CallbackAdapter3Lib(this);
    public final FullScreenAdCallbackLib fullScreenCallback = new FullScreenAdCallbackLib(this, 5);
    public final ScarRewardedAdHandler handler;
    public final AdEntry listener;

    public RewardedAdWrapper(ScarRewardedAdHandler scarRewardedAdHandler, AdEntry adEntry) {
        this.handler = scarRewardedAdHandler;
        this.listener = adEntry;
    }
}
