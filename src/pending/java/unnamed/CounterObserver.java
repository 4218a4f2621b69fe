/*
 * Observes a property and, after every change, calls ConfigHolder7.notifyChanged on its owner.
 * Both modes behave the same. The old and new values are cast to Number, and their int values are
 * discarded, so a non-Number value fails before notification.
 */
package unnamed;

public final class CounterObserver extends ObservableValue {
    public final int mode;
    public final ConfigHolder7 owner;

    public CounterObserver(ConfigHolder7 configHolder7, int i) {
        super(0);
        this.mode = i;
        this.owner = configHolder7;
    }

    @Override
    public final void afterChange(PropertyRef property, Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                ((Number) obj).intValue();
                ConfigHolder7.notifyChanged(this.owner);
                return;
            default:
                ((Number) obj2).intValue();
                ((Number) obj).intValue();
                ConfigHolder7.notifyChanged(this.owner);
                return;
        }
    }
}
