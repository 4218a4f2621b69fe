/*
 * Abstract base that builds its superclass with a null argument and adds the RemoteInterface
 * contract for subclasses.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzb;

public abstract class AbstractCastChannel extends zzb implements RemoteInterface {
    public static final int defaultCode = 0;

    protected AbstractCastChannel() {
        super(null);
    }
}
