/*
 * Creates an AttributionRegistrar only on API 30 or later, and only when the reported version is
 * at least 5; otherwise it returns null, so callers must handle null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.InputEvent;

public abstract class MeasurementFactory {
    public abstract MeasurementFuture measureInput(Uri attributionSource, InputEvent inputEvent);

    public static final AttributionRegistrar create(Context context) {
        int i = Build.VERSION.SDK_INT;
        VersionHolder versionHolder = VersionHolder.instance;
        if (i >= 30) {
            versionHolder.getVersion();
        }
        // Below API 30 the version counts as 0, so the check fails; on API 33 a version of 4 also
        // gives null.
        MeasurementWrapper measurementManagerFutures = (i >= 30 ? versionHolder.getVersion() : 0) >= 5 ? new MeasurementWrapper(context) : null;
        if (measurementManagerFutures != null) {
            return new AttributionRegistrar(measurementManagerFutures);
        }
        return null;
    }
}
