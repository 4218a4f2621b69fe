package unnamed;

/**
 * Base class of ModuloOperation; it holds only what its subclasses use.
 */
public abstract class SpanLookupBase {
}
