/*
 * Holds an IBinder assigned from outside and returns it unchanged from asBinder; it is null until
 * set.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy implements BinderProvider {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
