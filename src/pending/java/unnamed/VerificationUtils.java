package unnamed;

public abstract class VerificationUtils {
   /**
    * Single shared logger; the class holds no other state.
    */
   public static final MultiRoleListener logger = new MultiRoleListener("PhoneskyVerificationUtils");
}
