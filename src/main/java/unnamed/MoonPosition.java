/*
 * Holds two angles in degrees under two pairs of names, so azimuth always equals latitude and
 * altitude always equals longitude.
 */
package unnamed;

/**
 * A pair of angles in degrees. The sky screens use it as azimuth and altitude seen from the
 * observer; the map's sub-solar point uses the same pair as latitude and longitude.
 */
public final class MoonPosition {
    public final double azimuth;
    public final double altitude;
    public final double latitude;
    public final double longitude;

    /**
     * first fills azimuth and latitude, and second fills altitude and longitude; no range is
     * checked.
     */
    public MoonPosition(double first, double second) {
        this.azimuth = first;
        this.altitude = second;
        this.latitude = first;
        this.longitude = second;
    }
}
