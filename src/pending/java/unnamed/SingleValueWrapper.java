package unnamed;

/**
 * A BaseWrapper subtype that holds exactly one WrappedValue, fixed at construction.
 */
public final class SingleValueWrapper extends BaseWrapper {
    public final WrappedValue value;

    public SingleValueWrapper(WrappedValue value) {
        super();
        this.value = value;
    }
}
