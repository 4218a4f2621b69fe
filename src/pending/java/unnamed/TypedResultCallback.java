/*
 * A PendingApiCall bound to the Google Sign-In API, whose untyped setResult casts to StatusResult
 * and forwards to the typed overload.
 */
package unnamed;

public abstract class TypedResultCallback extends PendingApiCall {
   public TypedResultCallback(ApiClient client) {
      super(AuthApis.GOOGLE_SIGN_IN_API, client);
   }

   @Override
   public final void setResult(Object result) {
      // A result that is not a StatusResult makes this cast throw ClassCastException.
      this.setResult((StatusResult)result);
   }
}
