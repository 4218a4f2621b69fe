/*
 * Static pass-throughs to ViewConfiguration's display-scaled fling velocity limits for a given
 * input device, motion axis and input source.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingVelocityUtils {
   public static int getMaxFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
      return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
   }

   public static int getMinFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
      return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
   }
}
