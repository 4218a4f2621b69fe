/*
 * Change hook for an ObservableDelegate: afterChange reads both the old and the new value as
 * Numbers and calls the owner's getClass, taking the same path for every kind, so a value that is
 * not a Number throws ClassCastException.
 */
package unnamed;

public final class ObservableCallback extends ObservableDelegate {
    public final ObservableOwner owner;
    public final int kind;

    public ObservableCallback(ObservableOwner owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterChange(vm3 property, Object oldValue, Object newValue) {
        switch (this.kind) {
            case 0:
                ((Number) newValue).intValue();
                ((Number) oldValue).intValue();
                this.owner.getClass();
                return;
            default:
                ((Number) newValue).intValue();
                ((Number) oldValue).intValue();
                this.owner.getClass();
                return;
        }
    }
}
