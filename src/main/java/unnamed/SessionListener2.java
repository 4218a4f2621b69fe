package unnamed;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Callbacks for each stage of a cast Session: start, resume, suspend and end. Failures carry a
 * code and starts carry a session id.
 */
public interface SessionListener2 extends SessionManagerListener<Session> {

    void onSessionEnded(Session session, int code);

    void onSessionEnding(Session session);

    void onSessionResumeFailed(Session session, int code);

    void onSessionResumed(Session session, boolean resumed);

    void onSessionResuming(Session session, String sessionId);

    void onSessionStartFailed(Session session, int code);

    void onSessionStarted(Session session, String sessionId);

    void onSessionStarting(Session session);

    void onSessionSuspended(Session session, int code);
}
