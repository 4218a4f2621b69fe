/*
 * A mutable data holder with no behaviour; every field reads as zero or false until its producer
 * fills it.
 */
package unnamed;

/**
 * One sample of the ISS track: time (UTC seconds), sub-satellite latitude / longitude (degrees),
 * altitude (km), speed (km/s) and whether the ISS is sunlit. On the sky views a point also carries
 * the azimuth, its altitude being the elevation angle in degrees.
 */
public final class OrbitPoint {
    public long time;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public boolean sunlight;
    public double azimuth;
}
