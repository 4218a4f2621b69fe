/*
 * Base for trackers that hold one current state and notify a set of listeners when it changes.
 * setState and removeListener both synchronize on lock. A state change is handed to the task
 * executor as a TaskRunnable3 job (id 18) carrying a copy of the listeners. Removing the last
 * listener calls stopTracking. Subclasses supply the initial state and the start and stop logic.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public static final int DEFAULT_STATE;

    public final Context appContext;
    public final ov5 taskExecutor;

    public final Object lock = new Object();

    public final LinkedHashSet<zg0> listeners = new LinkedHashSet<>();

    public Object currentState;

    static {
        DEFAULT_STATE = 0;
        bu3.k("ConstraintTracker");
    }

    public ConstraintTracker(Context context, ov5 workManagerTaskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.taskExecutor = workManagerTaskExecutor;
    }

    public abstract Object getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void removeListener(zg0 controller) {
        synchronized (this.lock) {
            // stopTracking runs only when a listener was actually removed and the set became
            // empty, so removing an unknown listener does not trigger it again.
            if (this.listeners.remove(controller) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(Object newState) {
        synchronized (this.lock) {
            Object object = this.currentState;
            // The identity check comes first, then equals: a new but equal object is ignored,
            // while a switch to or from null always counts as a change.
            if (object != newState) {
                if (object != null && object.equals(newState)) {
                    return;
                }
                this.currentState = newState;
                // The copy lets listeners be added or removed while the executor delivers this
                // update.
                LinkedHashSet linkedHashSet2 = this.listeners;
                ((x63) ((dt4) this.taskExecutor).d).execute(new TaskRunnable3(this, new ArrayList(linkedHashSet2), false, 18));
            }
        }
    }
}
