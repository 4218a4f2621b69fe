package unnamed;

/**
 * Base class of CounterObserver; it holds only what its subclasses use.
 */
public abstract class ObservableValue {
}
