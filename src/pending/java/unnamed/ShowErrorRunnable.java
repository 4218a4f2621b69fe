/*
 * Bundles a show-operation state, a show error and a message so they can be delivered later by
 * whatever runs this Runnable. Kind 0 hands them to ShowModuleDecoratorTimeout.a, and any other
 * kind hands them to ShowOperationState.c.
 */
package unnamed;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowErrorRunnable implements Runnable {
    public final int kind;
    public final ShowOperationState state;
    public final UnityAds.UnityAdsShowError error;
    public final String message;

    public ShowErrorRunnable(ShowOperationState showOperationState, UnityAds.UnityAdsShowError unityAdsShowError, String str, int i) {
        this.kind = i;
        this.state = showOperationState;
        this.error = unityAdsShowError;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ShowModuleDecoratorTimeout.a(this.state, this.error, this.message);
                return;
            default:
                ShowOperationState.c(this.state, this.error, this.message);
                return;
        }
    }
}
