package unnamed;

/**
 * Listens for state changes.
 */
public interface StateListener extends BaseListener {

    /**
     * Called when the state changes.
     *
     * @param state the new state.
     */
    void onStateChanged(StateChange state);
}
