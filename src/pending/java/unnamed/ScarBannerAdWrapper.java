/*
 * Holds a banner ad handler and listener for ScarAdWrapperBase, plus an AdCallbackRelay built from
 * this wrapper and argument 2 before the other fields are set.
 */
package unnamed;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class ScarBannerAdWrapper extends ScarAdWrapperBase {
    public final AdCallbackRelay timeoutTask;
    public final ScarBannerListener listener;
    public final ScarBannerAdHandler handler;

    public ScarBannerAdWrapper(ScarBannerAdHandler handler, ScarBannerListener listener) {
        this.timeoutTask = new AdCallbackRelay(this, 2);
        this.handler = handler;
        this.listener = listener;
    }

}
