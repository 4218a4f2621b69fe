/*
 * WorkManager constraint controller whose kind picks the constraint: 0 charging, 1 battery not
 * low, 2 connected network, 3 unmetered network, and any other value storage not low.
 * matchesWorkSpec says whether a WorkSpec asks for that constraint, and matchesValue says whether
 * a tracked value leaves it unmet.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import android.os.Build;

public final class NetworkConstraint extends ConstraintController {
    public final int kind;

    public NetworkConstraint(ConstraintTracker constraintTracker, int kind) {
        super(constraintTracker);
        this.kind = kind;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec wSpec) {
        switch (this.kind) {
            case 0:
                return wSpec.constraints.requiresCharging;
            case 1:
                return wSpec.constraints.requiresBatteryNotLow;
            case 2:
                return wSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
            case 3:
                NetworkType networkType = wSpec.constraints.requiredNetworkType;
                // TEMPORARILY_UNMETERED counts as unmetered only from API 30.
                return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
            default:
                return wSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean matchesValue(Object obj) {
        switch (this.kind) {
            case 0:
                // A false tracker value counts as constrained.
                return !(Boolean) obj;
            case 1:
                return !(Boolean) obj;
            case 2:
                NetworkStateValue networkStateValue = (NetworkStateValue) obj;
                // From API 26 the network must also be validated, so connected but unvalidated is
                // still constrained; older versions check only connectivity.
                if (Build.VERSION.SDK_INT >= 26) {
                    return (networkStateValue.connected && networkStateValue.validated) ? false : true;
                }
                return !networkStateValue.connected;
            case 3:
                NetworkStateValue networkStateValue2 = (NetworkStateValue) obj;
                return !networkStateValue2.connected || networkStateValue2.metered;
            default:
                return !(Boolean) obj;
        }
    }
}
