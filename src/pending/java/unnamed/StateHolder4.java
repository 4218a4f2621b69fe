package unnamed;

/**
 * Wraps a StateSource as a BaseWrapper, held in delegate.
 */
public final class StateHolder4 extends BaseWrapper {
    public final StateSource delegate;

    public StateHolder4(StateSource delegate) {
        this.delegate = delegate;
    }
}
