/*
 * Checks that both the activity and the lifecycle callback are non-null, then registers the
 * callback on that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityCallbacks {

    public static final void register(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        Preconditions3.checkParameterNotNull(activity, "activity");
        Preconditions3.checkParameterNotNull(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
