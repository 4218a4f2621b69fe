package unnamed;

/** The moon's geocentric ecliptic latitude / longitude (degrees), distance (km) and lit fraction (0..1). */
public final class MoonData {
    public final double latitude;
    public final double longitude;
    public final double distance;
    public final double illumination;

    public MoonData(double latitude, double longitude, double distance, double illumination) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.illumination = illumination;
    }
}
