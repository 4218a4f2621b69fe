/*
 * Packages a deferred Unity Ads initialization callback as a Runnable, where the integer fixed at
 * construction picks whether run() signals completion to the listener directly or hands it to
 * UnityAdsImplementation.c.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

public final class UnityAdsInitRunnable implements Runnable {
    /**
     * 0 selects the completion callback, and any other value takes the default branch.
     */
    public final int kind;
    public final IUnityAdsInitializationListener listener;

    public UnityAdsInitRunnable(IUnityAdsInitializationListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                IUnityAdsInitializationListener listener = this.listener;
                // With a null listener, kind 0 does nothing.
                if (listener != null) {
                    listener.onInitializationComplete();
                }
                return;
            default:
                // Every kind other than 0 hands the stored listener to UnityAdsImplementation.c.
                UnityAdsImplementation.c(this.listener);
                return;
        }
    }
}
