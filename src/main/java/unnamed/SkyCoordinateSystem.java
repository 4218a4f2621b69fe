/*
 * Two stateless static conversions: horizontal angles to a direction vector, and azimuth
 * wrap-around.
 */
package unnamed;

/**
 * The sky view's coordinates: a unit sphere around the observer with y up, north along -z and
 * east along +x, so azimuth turns clockwise seen from above.
 */
public final class SkyCoordinateSystem {
    /** The point of the unit sphere at an azimuth and altitude (degrees). */
    public static float[] horizontalToCartesian(float azimuth, float altitude) {
        double az = Math.toRadians(azimuth);
        double alt = Math.toRadians(altitude);
        // Example: azimuth 90 and altitude 0 give (1, 0, -0), due east; altitude 90 gives (0, 1,
        // 0) whatever the azimuth.
        return new float[]{
                (float) (Math.cos(alt) * Math.sin(az)),
                (float) Math.sin(alt),
                (float) (-Math.cos(alt) * Math.cos(az))};
    }

    /** The azimuth brought into [0, 360). */
    public static float normalizeAzimuth(float azimuth) {
        float a = azimuth % 360f;
        // Java's % keeps the sign, so -30 stays -30 and is shifted to 330, while 720 gives 0.
        return a < 0f ? a + 360f : a;
    }
}
