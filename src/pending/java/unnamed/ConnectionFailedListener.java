/*
 * Callback that receives the ConnectionOutcome of a failed connection attempt.
 */
package unnamed;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionOutcome result);
}
