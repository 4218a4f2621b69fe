/*
 * Holds an IBinder and its descriptor string in public, mutable fields that the constructor fills
 * and subclasses read.
 */
package unnamed;

import android.os.IBinder;

/**
 * Base class of BinderServiceProxy; it holds only what its subclasses use.
 */
public abstract class BinderProxyBase {
    public IBinder binder;
    public String descriptor;

    public BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

}
