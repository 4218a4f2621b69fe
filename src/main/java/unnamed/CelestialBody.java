/*
 * A mutable holder: name and type are fixed, while direction, size, colour and visibility are
 * public fields that callers set after construction; until then they are 0 or false.
 */
package unnamed;

/** A body as the sky view draws it: name, type, direction (degrees), drawn size, colour and visibility. */
public final class CelestialBody {
    public final String name;
    public final CelestialBodyType type;
    public float azimuth;
    public float elevation;
    public float size;
    public int color;
    public boolean visible;

    public CelestialBody(String name, CelestialBodyType type) {
        this.name = name;
        this.type = type;
    }

    /** The label the celestial viewer draws under the body. */
    public String getDisplayName() {
        return name;
    }
}
