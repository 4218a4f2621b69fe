package unnamed;

/**
 * Base class of ObservableCallback; it holds only what its subclasses use.
 */
public abstract class ObservableDelegate {
    public abstract void afterChange(vm3 property, Object oldValue, Object newValue);
}
