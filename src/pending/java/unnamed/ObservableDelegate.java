package unnamed;

/**
 * Base class of ObservableCallback; it holds only what its subclasses use.
 */
public abstract class ObservableDelegate {
}
