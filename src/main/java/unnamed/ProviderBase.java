package unnamed;

/**
 * Base class of ProviderHolder, WrappedSource2; it holds only what its subclasses use.
 */
public abstract class ProviderBase {
}
