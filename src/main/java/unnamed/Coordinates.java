/*
 * Immutable labelled point; the constructor takes the label first, then latitude and longitude as
 * doubles.
 */
package unnamed;

public final class Coordinates {
    public final double latitude;
    public final double longitude;
    public final String label;

    public Coordinates(String label, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.label = label;
    }
}
