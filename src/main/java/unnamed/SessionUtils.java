/*
 * Static helper giving the current Firebase user's ID token for authenticated calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.TimeUnit;

/** The signed-in chat user's session, as the app's Cloud Function calls need it. */
public final class SessionUtils {
    private SessionUtils() {
    }

    /**
     * The signed-in user's Firebase ID token (sent as the bearer token), or null when nobody is
     * signed in. Blocks for up to 30 s, so it runs off the main thread.
     */
    public static String getToken(Context context) throws Exception {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        // false reuses a cached token while it is still valid; Tasks.await throws on failure or
        // after 30 s, so callers get an exception rather than null.
        return Tasks.await(user.getIdToken(false), 30L, TimeUnit.SECONDS).getToken();
    }
}
