/*
 * Declares a single method that returns the IBinder its implementations wrap.
 */
package unnamed;

import android.os.IBinder;

/**
 * Type implemented by ServiceBinderProxy; it declares only what its implementations use.
 */
public interface BinderProvider {
    IBinder asBinder();
}
