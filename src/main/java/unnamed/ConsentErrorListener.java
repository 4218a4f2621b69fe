/*
 * target is cast to SettingsPreferenceFragment on every failure, whatever kind is, so it must be
 * created with one.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.talnotor.iss_free.R;

/**
 * Failure listener of the consent update that follows a consent reset in the settings (kind 27):
 * logs the error and, while the fragment is attached, shows it in a message dialog.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object target;
    public final int kind;

    public ConsentErrorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) this.target;
        IssLiveUtils.logDebug("SettingsPreferenceFragment", "Error resetting and showing consent: " + error.getMessage());
        // Guards requireActivity, which throws when the fragment has no activity; a detached
        // fragment gets only the log line.
        if (fragment.isAttached()) {
            new ColorQuantizer(1, false).showMessage(fragment.requireActivity(), fragment.getString(R.string.pref_title_reset_consent),
                    fragment.getString(R.string.consent_reset_error, error.getMessage()));
        }
    }
}
