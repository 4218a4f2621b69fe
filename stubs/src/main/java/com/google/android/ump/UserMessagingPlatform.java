// Stand-in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform consent SDK,
// not served here): there is no consent server and no form; an info update succeeds and records that
// no consent form is required (kept in shared preferences); a form load reports that none is available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new LocalConsentInformation(context.getApplicationContext()
                .getSharedPreferences("ump_consent_local", Context.MODE_PRIVATE));
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        MAIN.post(() -> onFailure.onConsentFormLoadFailure(
                new FormError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built.")));
    }

    /** No form is ever required, so the listener is told at once that nothing was shown (null error). */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(
                new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required.")));
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        LocalConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Records NOT_REQUIRED and succeeds whatever the parameters, so even an EEA debug
            // geography yields no form, unlike the real SDK, which asks its server.
            prefs.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            // Worked out from the stored status, so it reads UNKNOWN until the first update and
            // NOT_REQUIRED after it; the real SDK can also report REQUIRED.
            return getConsentStatus() == ConsentStatus.UNKNOWN
                    ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            prefs.edit().remove("consent_status").apply();
        }
    }
}
