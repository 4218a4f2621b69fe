/*
 * Celestial body for the ISS whose position comes from a TLE helper created on first use. Until
 * the helper is ready, every call retries initialisation with the location passed in, and the body
 * is placed below the horizon. Once the helper is ready it keeps the location it was initialised
 * with, and later calls' latitude and longitude are not used again.
 */
package unnamed;

import android.app.Activity;

import java.util.Date;

/** The ISS on the sky view: its direction from the observer, computed from the TLE data. */
public final class IssCelestialBody implements Celestial {
    public boolean initialized;
    public TlePassHelper tleHelper;
    public Activity activity;

    @Override
    public String getId() {
        return "ISS";
    }

    @Override
    public String getName() {
        return "ISS";
    }

    @Override
    public BodyKind getType() {
        return BodyKind.SPACE_STATION;
    }

    @Override
    public float getSize() {
        return 20.0f;
    }

    /** Below the horizon due north (elevation -90) when no TLE data is at hand. */
    @Override
    public OrbitPoint3 calculatePosition(Date date, double latitude, double longitude) {
        if (tleHelper == null) {
            tleHelper = new TlePassHelper();
        }
        if (!initialized || !tleHelper.isReady()) {
            tleHelper.init2(activity, String.valueOf(latitude), String.valueOf(longitude), "0");
            initialized = tleHelper.isReady();
        }
        PassPoint point = initialized ? tleHelper.getPositionAt(date.getTime()) : null;
        if (point == null) {
            return new OrbitPoint3(-90.0f, 0.0f);
        }
        // OrbitPoint3 takes elevation first, then azimuth, matching the fallback above.
        return new OrbitPoint3((float) point.elevation, (float) point.azimuth);
    }
}
