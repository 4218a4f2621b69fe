/*
 * Callback contract for timestamped typed events, a session id lookup and a completion signal.
 */
package unnamed;

public interface SessionListener {
    void onEvent(long millis, String type);
    String getSessionId();
    void onComplete();
}
