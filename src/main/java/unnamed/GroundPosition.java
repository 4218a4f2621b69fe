/*
 * Immutable value holder: every field is final and set once in the constructor, so a position can
 * be handed between threads and screens without being changed.
 */
package unnamed;

/**
 * A satellite's position over the ground at one moment: latitude and longitude in degrees,
 * altitude in km, speed in km/h, and whether it is in sunlight.
 */
public final class GroundPosition {
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final double speed;
    public final boolean sunlit;

    public GroundPosition(double latitude, double longitude, double altitude, double speed, boolean sunlit) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.sunlit = sunlit;
    }
}
