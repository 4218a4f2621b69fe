/*
 * Keeps one mediation InitializationCompleteCallback in a final field so it can be used later.
 */
package unnamed;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitCallbackHolder {
    public final InitializationCompleteCallback callback;

    public InitCallbackHolder(InitializationCompleteCallback callback) {
        this.callback = callback;
    }
}
