package unnamed;

/**
 * Callbacks for each stage of a StreamSession: start, resume, suspend and end. Failures carry a
 * code and starts carry a session id.
 */
public interface SessionListener2 {

    void onSessionEnded(StreamSession session, int code);

    void onSessionEnding(StreamSession session);

    void onSessionResumeFailed(StreamSession session, int code);

    void onSessionResumed(StreamSession session, boolean resumed);

    void onSessionResuming(StreamSession session, String sessionId);

    void onSessionStartFailed(StreamSession session, int code);

    void onSessionStarted(StreamSession session, String sessionId);

    void onSessionStarting(StreamSession session);

    void onSessionSuspended(StreamSession session, int code);
}
