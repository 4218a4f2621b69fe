/*
 * Forwards activity resume and pause events to one static listener: a resume queues message 1 and
 * a pause queues message 2. The other callbacks only check that their arguments are not null. A
 * resume that arrives with no listener attached is recorded in pendingResume, while a pause in
 * that state is dropped.
 */
package unnamed;

import kotlin.Unit;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Shared singleton instance; listener and pendingResume are static, so they are shared however
    * many times callbacks are registered.
    */
   public static final LifecycleTracker INSTANCE = new LifecycleTracker();
   public static ChatStatsRepositoryLib listener;
   // set when an activity resumed before a listener was attached
   public static boolean pendingResume;

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      Preconditions3.checkNotNullParameter(activity, "activity");
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
      ChatStatsRepositoryLib repository = listener;
      if (repository != null) {
         repository.enqueueMessage(2);
      }
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
      ChatStatsRepositoryLib repository = listener;
      // result is non-null only when a listener got the message, so pendingResume is set exactly
      // when none was attached; nothing here clears it again.
      Unit result;
      if (repository != null) {
         repository.enqueueMessage(1);
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      if (result == null) {
         pendingResume = true;
      }
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Preconditions3.checkNotNullParameter(activity, "activity");
      Preconditions3.checkNotNullParameter(outState, "outState");
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      Preconditions3.checkNotNullParameter(activity, "activity");
   }
}
