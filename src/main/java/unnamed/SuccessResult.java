/*
 * Result marker whose only behavior is printing as SUCCESS.
 */
package unnamed;

public final class SuccessResult extends ArrayUtils {
   @Override
   public final String toString() {
      return "SUCCESS";
   }
}
