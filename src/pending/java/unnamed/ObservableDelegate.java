package unnamed;

/**
 * Base class of ObservableCallback; it holds only what its subclasses use.
 */
public abstract class ObservableDelegate {
    public int i0;

    public ObservableDelegate(int i0) {
        this.i0 = i0;
    }

    public abstract void afterChange(vm3 property, Object oldValue, Object newValue);
}
