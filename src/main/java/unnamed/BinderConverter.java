/*
 * Single-method contract that turns an IBinder into an object chosen by the implementer.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
    Object convert(IBinder binder);
}
