/*
 * Adapts two static helpers on r to FunctionWithThrowable. Index 0 calls r.b and any other index
 * calls r.a, each with the owner and the argument cast to LocationManager.
 */
package unnamed;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r;

public final class LocationManagerFunction implements FunctionWithThrowable {
    public final int index;
    public final r owner;

    public LocationManagerFunction(r rVar, int i) {
        this.index = i;
        this.owner = rVar;
    }

    @Override // io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                // An argument that is not a LocationManager throws ClassCastException.
                return r.b(this.owner, (LocationManager) obj);
            default:
                return r.a(this.owner, (LocationManager) obj);
        }
    }
}
