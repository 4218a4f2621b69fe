/*
 * Serializable sample of a tracked position, with latitude, longitude, altitude, azimuth and
 * elevation, lit and visible flags, and a time stored either as epoch milliseconds or as a UTC
 * date string.
 */
package unnamed;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class OrbitPoint2 implements Serializable {
    public double azimuth;
    public String date;
    public double elevation;
    public boolean sunlit;
    public long timeMillis;
    public boolean visible;
    public double altitude;
    public double latitude;
    public double longitude;

    public long getTimeMillis() {
        long j = this.timeMillis;
        // A positive timeMillis wins. Otherwise date is parsed, and a null or unparsable date
        // yields 0.
        if (j > 0) {
            return j;
        }
        if (this.date != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The quoted 'Z' is only a literal, so UTC must be set here, or the device time
                // zone would shift the result.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(this.date).getTime();
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Override
    public String toString() {
        return String.format("OrbitPoint{date='%s', lat=%.4f, lon=%.4f, az=%.1f, el=%.1f, alt=%.1f, sunlit=%s, visible=%s}", new Object[]{this.date, Double.valueOf(this.latitude), Double.valueOf(this.longitude), Double.valueOf(this.azimuth), Double.valueOf(this.elevation), Double.valueOf(this.altitude), Boolean.valueOf(this.sunlit), Boolean.valueOf(this.visible)});
    }
}
