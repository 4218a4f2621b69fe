package unnamed;

/**
 * Base class of WrappedPresenterHolder; it holds only what its subclasses use.
 */
public abstract class BaseSubscriber {
}
