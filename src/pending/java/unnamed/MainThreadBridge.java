/*
 * Pairs a Handler with a BridgeCallbacks instance in two final fields set by the constructor.
 */
package unnamed;

import android.os.Handler;

public final class MainThreadBridge {
    public final Handler handler;
    public final BridgeCallbacks callbacks;

    public MainThreadBridge(Handler handler, BridgeCallbacks callbacks) {
        this.handler = handler;
        this.callbacks = callbacks;
    }
}
