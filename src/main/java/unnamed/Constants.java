/*
 * Static values only. GRAVITY_CONSTANT is XKE under a second name, so changing one changes both.
 */
package unnamed;

/** Constants of the orbit model (WGS-72 as SGP4 uses them). */
public final class Constants {
    /** sqrt(GM) in Earth radii^1.5 per minute. */
    public static final double XKE = 0.0743669161d;
    public static final double GRAVITY_CONSTANT = XKE;
    /** Julian date of 2000-01-01 12:00 UT. */
    public static final double EPOCH = 2451545.0d;

    private Constants() {
    }
}
