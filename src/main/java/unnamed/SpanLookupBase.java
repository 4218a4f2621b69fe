/*
 * Declares two abstract int mappings for subclasses to supply; it holds no state.
 */
package unnamed;

/**
 * Base class of ModuloOperation; it holds only what its subclasses use.
 */
public abstract class SpanLookupBase {
    public abstract int j(int position);
    public abstract int i(int i, int i2);
}
