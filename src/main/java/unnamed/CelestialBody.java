package unnamed;

/** A body as the sky view draws it: name, type, direction (degrees), drawn size and visibility. */
public final class CelestialBody {
    public final String name;
    public final CelestialBodyType type;
    public float azimuth;
    public float elevation;
    public float size;
    public boolean visible;

    public CelestialBody(String name, CelestialBodyType type) {
        this.name = name;
        this.type = type;
    }
}
