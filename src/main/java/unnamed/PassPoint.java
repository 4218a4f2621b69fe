/*
 * Value object for one sampled point of a pass track. It can be filled field by field through the
 * no-argument constructor, or all at once through the full one. It is Serializable, so points can
 * travel through Java serialization.
 */
package unnamed;

import java.io.Serializable;

/** One sample of a pass path: sub-satellite point, time and the observer's view of it. */
public final class PassPoint implements Serializable {
    public float latitude;
    public float longitude;
    /** Altitude in km. */
    public float altitude;
    /** Time of the sample, epoch milliseconds; time holds the same value. */
    public long timestamp;
    public long time;
    /** Speed in km/h. */
    public float velocity;
    public double elevation;
    public double azimuth;
    public boolean eclipsed;
    public boolean visible;

    public PassPoint() {
    }

    /**
     * The full constructor copies timestamp into both time fields. It stores the sunlit flag
     * inverted as eclipsed, so sunlit true gives eclipsed false.
     */
    public PassPoint(float latitude, float longitude, float altitude, long timestamp, float velocity,
                     double elevation, double azimuth, boolean sunlit, boolean visible) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.timestamp = timestamp;
        this.time = timestamp;
        this.velocity = velocity;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.eclipsed = !sunlit;
        this.visible = visible;
    }
}
