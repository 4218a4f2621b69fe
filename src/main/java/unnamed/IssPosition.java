/*
 * Immutable snapshot of one position reading apart from its time: viewing angles, ground
 * coordinates, height, speed and sunlit/visible flags. clone copies every value into a new
 * instance, and toString formats them for display.
 */
package unnamed;

public final class IssPosition {
    /**
     * The only non-final field, so the time can be changed on an instance while every other value
     * stays fixed.
     */
    public long time;
    public final double azimuth;
    public final double altitude;
    public final double latitude;
    public final double longitude;
    public final double altitudeKm;
    public final double velocity;
    public final boolean sunlit;
    public final boolean visible;

    public IssPosition(long timeSec, double azimuth, double altitude,
                       double latitude, double longitude, double altitudeKm,
                       double velocity, boolean sunlit, boolean visible) {
        this.time = timeSec;
        this.azimuth = azimuth;
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitudeKm = altitudeKm;
        this.velocity = velocity;
        this.sunlit = sunlit;
        this.visible = visible;
    }

    @Override
    public final IssPosition clone() {
        return new IssPosition(
                this.time,
                this.azimuth,
                this.altitude,
                this.latitude,
                this.longitude,
                this.altitudeKm,
                this.velocity,
                this.sunlit,
                this.visible);
    }

    @Override
    public final String toString() {
        // The first Alt is the angle in degrees and the second is the height in km with no
        // decimals, so altitudeKm 408.6 prints as "Alt=409km"; azimuth 123.46 prints as
        // "Az=123.5°" and the booleans print as Yes or No.
        return String.format(
                "ISS[Az=%.1f°, Alt=%.1f°, Lat=%.2f°, Lon=%.2f°, Alt=%.0fkm, Vel=%.1fkm/s, Sun=%s, Vis=%s]",
                this.azimuth,
                this.altitude,
                this.latitude,
                this.longitude,
                this.altitudeKm,
                this.velocity,
                this.sunlit ? "Yes" : "No",
                this.visible ? "Yes" : "No");
    }
}
