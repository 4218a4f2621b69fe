package unnamed;

/**
 * Base class of IntRange; it holds only what its subclasses use.
 */
public abstract class IntProgressionBase {
}
