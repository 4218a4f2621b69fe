package unnamed;

/**
 * Single-method callback that receives a ConnectionOutcome.
 */
public interface ResultCallback {
    void onResult(ConnectionOutcome outcome);
}
