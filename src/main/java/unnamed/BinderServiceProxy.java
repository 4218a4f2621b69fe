/*
 * Binder proxy that pairs a binder with its descriptor and exposes BinderServiceInterface.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends BinderProxyBase implements BinderServiceInterface {
    public BinderServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
