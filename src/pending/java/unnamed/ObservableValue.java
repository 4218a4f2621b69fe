package unnamed;

/**
 * Base class of CounterObserver; it holds only what its subclasses use.
 */
public abstract class ObservableValue {
    public abstract void afterChange(PropertyRef property, Object obj, Object obj2);
}
