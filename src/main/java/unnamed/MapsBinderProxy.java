/*
 * Forwards an IBinder and an interface descriptor to the Maps library's zza base and adds nothing
 * else.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class MapsBinderProxy extends zza {
    public MapsBinderProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
