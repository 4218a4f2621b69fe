/*
 * Abstract base that stores an application context and a non-empty category and exposes a binder
 * built around itself; subclasses supply session creation and the recoverability check.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;

public abstract class SessionClient {

    private final Context context;

    private final String category;

    /**
     * Field initializers run before the constructor body, so the binder receives this before
     * context and category are assigned.
     */
    private final SessionClientBinder binder = new SessionClientBinder(this);

    public abstract Session createSession(String str);

    public abstract boolean isSessionRecoverable();

    public final IBinder getBinder() {
        return this.binder;
    }

    public final String getCategory() {
        return this.category;
    }

    public final Context getContext() {
        return this.context;
    }

    public SessionClient(Context context, String category) {
        Preconditions2.checkNotNull(context);
        // Keeps the application context rather than the passed one, so an Activity passed in is
        // not retained here.
        this.context = context.getApplicationContext();
        Preconditions2.checkNotEmpty(category);
        this.category = category;
    }
}
