/*
 * Builds a Handler on the given Looper with Handler.createAsync, so its messages are not held back
 * by synchronization barriers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
