/*
 * Handles a dismissed consent form for one of two owners chosen by kind: 0 means target is a
 * SettingsPreferenceFragment, and any other value means a ConsentUtil. The fragment path only
 * reports errors, as a log line plus a dialog, and only while its activity is ready. The
 * ConsentUtil path logs any error, refreshes the consent state whether or not the form failed, and
 * then moves an attached welcome flow on.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.WelcomeActivity;

import java.util.HashSet;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
   public final int kind;
   public final Object target;

   public ConsentFormDismissListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            // reading the static field makes sure the fragment class is initialized
            HashSet preferenceKeys = SettingsPreferenceFragment.preferenceKeys;
            SettingsPreferenceFragment fragment = (SettingsPreferenceFragment)target;
            // A null error means a normal dismissal, which needs no action in the settings case.
            if (fragment.isActivityReady() && error != null) {
               IssLiveUtils.logDebug("SettingsPreferenceFragment", "Error showing consent form: " + error.getMessage());
               ColorQuantizer dialogHelper = new ColorQuantizer(1, false);
               dialogHelper.showDialog(fragment.getHostActivity(), fragment.getStringResource(R.string.pref_title_reset_consent), fragment.getFormattedString(R.string.consent_form_error, error.getMessage()));
            }
            break;
         default:
            ConsentUtil consentUtil = (ConsentUtil)target;
            if (error != null) {
               consentUtil.getClass();
               Log.e("ConsentUtil", "Error showing consent form: " + error.getMessage());
            }

            // Runs on success and failure alike, so the stored consent state is refreshed after
            // every dismissal.
            consentUtil.updateConsentState();
            WelcomeHolder holder = consentUtil.welcomeHolder;
            if (holder != null) {
               // The result of this call is not used here.
               consentUtil.consentInformation.canRequestAds();
               WelcomeActivity activity = holder.activity;
               // The step advances by one before showNextStep is called. There is no advance when
               // there is no welcome holder.
               activity.step++;
               activity.showNextStep();
            }
      }

   }
}
