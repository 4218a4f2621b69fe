/*
 * Offers one shared encoder through INSTANCE, and the private constructor allows no other.
 */
package unnamed;

/**
 * The one encoder that TypeRegistry registers for its types.
 */
public final class DefaultEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    private DefaultEncoder() {
    }
}
