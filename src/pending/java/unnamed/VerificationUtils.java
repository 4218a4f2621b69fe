/*
 * Only holds one shared static logger instance with a fixed tag.
 */
package unnamed;

public abstract class VerificationUtils {
   public static final MultiRoleListenerLib logger = new MultiRoleListenerLib("PhoneskyVerificationUtils");
}
