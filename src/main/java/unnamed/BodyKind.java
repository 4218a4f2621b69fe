/*
 * The kinds of body the sky view can place; Celestial.getColor tints only SUN.
 */
package unnamed;

/** Kind of a sky body (Celestial.getType). */
public enum BodyKind {
    SUN,
    MOON,
    SATELLITE,
    PLANET,
    STAR,
    ASTEROID,
    COMET,
    SPACE_STATION
}
