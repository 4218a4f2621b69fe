/*
 * Binder-style IInterface contract with one callback for a LocationAvailability change and one for
 * a delivered LocationResult.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface LocationCallback extends IInterface
{
    void onLocationAvailability(LocationAvailability p0);

    void onLocationResult(LocationResult p0);
}
