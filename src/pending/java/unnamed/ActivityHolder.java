package unnamed;

import android.app.Activity;

public final class ActivityHolder {
   public final Activity activity;

   public ActivityHolder(Activity activity) {
      // Null is rejected here, so the final field always holds an activity.
      Preconditions2.checkNotNull(activity, "Activity must not be null");
      this.activity = activity;
   }
}
