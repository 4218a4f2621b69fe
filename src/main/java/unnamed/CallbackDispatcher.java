package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.talnotor.iss_free.activies.WelcomeActivity;

/**
 * Consent-info failure listener and no-op failure callback (the library roles are in
 * CallbackDispatcherLib).
 */
public final class CallbackDispatcher implements ConsentInformation.OnConsentInfoUpdateFailureListener, FailureCallback {
   /**
    * kind picks the branch in each switching method; methods without a switch ignore it.
    */
   public final int kind;

   public CallbackDispatcher(int kind) {
      this.kind = kind;
   }

   /**
    * Ignores other and always sets kind to 0.
    */
   public CallbackDispatcher(CallbackDispatcher other) {
      this.kind = 0;
   }

   @Override
   public void onFailure(Exception ex) {
   }

   /**
    * Método chamado se a atualização de informações de consentimento falhar
    */
   @Override
   public void onConsentInfoUpdateFailure(FormError error) {
      // Only logs the failure; consent state is not changed and nothing is retried.
      Log.e("ConsentUtil", "Consent info update failed: " + error.getMessage());
      String[] imageUrls = WelcomeActivity.NOTIFICATION_IMAGES;
      Log.e("Consent", "Falha ao atualizar as informações de consentimento");
   }

}
