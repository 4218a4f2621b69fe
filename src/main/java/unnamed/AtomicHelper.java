package unnamed;

/**
 * Base class of AtomicReferenceHelper; it holds only what its subclasses use.
 */
public abstract class AtomicHelper {
}
