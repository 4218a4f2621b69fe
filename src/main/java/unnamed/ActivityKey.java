/*
 * Map key combining a value with the UiAction and Activity it belongs to, so equal values under
 * different owners or activities stay distinct.
 */
package unnamed;

import android.app.Activity;

public final
class ActivityKey {
    public final UiAction owner;
    public final Activity activity;
    public final Object key;

    public ActivityKey(UiAction uiAction, Activity activity, Object object) {
        this.activity = activity;
        this.owner = uiAction;
        this.key = object;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ActivityKey) {
            ActivityKey activityKey = (ActivityKey)object;
            // The key is compared with equals, but owner and activity are compared by reference,
            // so two different Activity instances never match.
            return activityKey.key.equals(this.key) && activityKey.owner == this.owner && activityKey.activity == this.activity;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only the key stays consistent with equals, since equal keys always hash alike;
        // key must be non-null or this throws NullPointerException.
        return this.key.hashCode();
    }
}
