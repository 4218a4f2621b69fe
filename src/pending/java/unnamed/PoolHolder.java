/*
 * Keeps one shared v34 instance, built with 16, in a static field.
 */
package unnamed;

public final class PoolHolder {
    public static final v34 pool = new v34(16);

    public PoolHolder() {
    }
}
