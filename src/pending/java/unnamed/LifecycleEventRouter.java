/*
 * Forwards every activity lifecycle event to the target's a or b method. The choice is fixed by
 * the route given at construction: 0 goes to a, any other value goes to b.
 */
package unnamed;

import android.app.Activity;

import io.appmetrica.analytics.coreapi.internal.lifecycle.ActivityEvent;
import io.appmetrica.analytics.coreapi.internal.lifecycle.ActivityLifecycleListener;
import io.appmetrica.analytics.impl.Xk;

public final class LifecycleEventRouter implements ActivityLifecycleListener
{

    /**
     * Only 0 selects a; every other value, including negatives, selects b.
     */
    public final int route;

    public final Xk target;
    
    public LifecycleEventRouter(Xk target, int route)
    {
    	this.route = route;
        this.target = target;
    }

    public final void onEvent(Activity activity, ActivityEvent event)
    {
    	switch (route) {
		case 0:
            target.a(activity, event);
        	return;
		default:
            target.b(activity, event);
        	return;
		}
    }
	
}
