/*
 * A mutable holder with public fields; the no-argument constructor leaves both angles at 0.
 */
package unnamed;

/** The Sun seen from the observer: azimuth and altitude in degrees. */
public final class SunPosition {
    public double azimuth;
    public double altitude;

    public SunPosition() {
    }

    public SunPosition(double azimuth, double altitude) {
        this.azimuth = azimuth;
        this.altitude = altitude;
    }
}
