/*
 * A ConfigFlag whose deactivation key is the fixed string
 * "firebase_performance_collection_deactivated"; the static instance slot starts null and is not
 * set here.
 */
package unnamed;

public final class PerformanceDeactivatedState extends ConfigFlag {
   public static PerformanceDeactivatedState instance = null;

   @Override
   public final String getDeactivationKey() {
      return "firebase_performance_collection_deactivated";
   }

   public PerformanceDeactivatedState(int value) {
      super(value);
   }
}
