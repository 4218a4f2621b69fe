package unnamed;

/**
 * Base class of TypedReflectionBase; it holds only what its subclasses use.
 */
public abstract class CallableReferenceBase {
}
