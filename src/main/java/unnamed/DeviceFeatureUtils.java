/*
 * Answers feature and user questions from stored preferences and the Firebase sign-in state.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/** What this install may show (limited mode hides chat and help) and the user's choices. */
public final class DeviceFeatureUtils {
    private DeviceFeatureUtils() {
    }

    /**
     * Limited mode is whatever AppPreferences.isXpc reports, and help is hidden exactly when it is
     * on.
     */
    public static boolean isLimitedDevice(Context context) {
        return AppPreferences.isXpc(context);
    }

    public static boolean shouldHideHelp(Context context) {
        return isLimitedDevice(context);
    }

    /** The "system_language" setting; "system_default" follows the device. */
    public static String getSelectedLanguage(Context context) {
        return AppPreferences.getStringPreference(context, "system_language", "system_default");
    }

    /** The chat user id: the signed-in e-mail, else the last one used on this device. */
    public static String getUserId(Context context) {
        // A signed-in user with an e-mail comes first. Otherwise the stored last login is
        // returned, so a user who signed out is still identified by the last address used.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && user.getEmail() != null) {
            return user.getEmail();
        }
        return AppPreferences.getStringPreference(context, "last_login_on_device", "");
    }
}
