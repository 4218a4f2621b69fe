/*
 * Lists seven kinds of celestial body, with OTHER as the catch-all value.
 */
package unnamed;

public enum CelestialBodyType {
    SATELLITE,
    PLANET,
    STAR,
    ASTEROID,
    COMET,
    SPACE_STATION,
    OTHER
}
