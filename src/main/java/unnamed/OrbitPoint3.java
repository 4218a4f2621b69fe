/*
 * Holds a sky direction as two floats, set by the constructor and changeable afterwards.
 */
package unnamed;

/** A direction on the sky: elevation above the horizon and azimuth from north, in degrees. */
public final class OrbitPoint3 {
    public float elevation;
    public float azimuth;

    public OrbitPoint3(float elevation, float azimuth) {
        this.elevation = elevation;
        this.azimuth = azimuth;
    }
}
