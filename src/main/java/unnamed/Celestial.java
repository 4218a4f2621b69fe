/*
 * Implementations supply identity, kind, size and position. Visibility and colour have defaults,
 * so only bodies that differ need to override them.
 */
package unnamed;

import java.util.Date;

/** A body shown on the sky view: its id, name, kind, drawn size and its position seen from a place. */
public interface Celestial {
    String getId();

    String getName();

    BodyKind getType();

    float getSize();

    /** Elevation and azimuth (degrees) of the body at the date, seen from latitude / longitude. */
    OrbitPoint3 calculatePosition(Date date, double latitude, double longitude);

    /** Whether the celestial viewer places the body. */
    default boolean isVisible() {
        return true;
    }

    /** Colour the celestial viewer draws the body in. */
    default int getColor() {
        // For example, a SUN is drawn in opaque yellow 0xFFFFEB3B, and every other kind in opaque
        // white.
        return getType() == BodyKind.SUN ? 0xFFFFEB3B : 0xFFFFFFFF;
    }
}
