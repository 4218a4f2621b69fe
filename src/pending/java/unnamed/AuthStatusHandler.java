/*
 * Checks a status result's code against three fixed values and, on a match, calls e on the stored
 * auth instance; other codes do nothing.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

public final class AuthStatusHandler implements StatusCallback {
   public final FirebaseUser callback;
   public final FirebaseAuth auth;

   public AuthStatusHandler(FirebaseAuth auth, FirebaseUser callback) {
      this.callback = callback;
      this.auth = auth;
   }

   public final void onResult(Status status) {
      int code = status.b;
      if (code == 17011 || code == 17021 || code == 17005) {
         this.auth.e();
      }

   }
}
