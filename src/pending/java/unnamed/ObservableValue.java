package unnamed;

/**
 * Base class of CounterObserver; it holds only what its subclasses use.
 */
public abstract class ObservableValue {
    public int i0;

    public ObservableValue(int i0) {
        this.i0 = i0;
    }

    public abstract void afterChange(PropertyRef property, Object obj, Object obj2);
}
