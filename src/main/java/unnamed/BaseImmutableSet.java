package unnamed;

/**
 * Base class of ImmutableMapEntrySet; it holds only what its subclasses use.
 */
public abstract class BaseImmutableSet {
}
