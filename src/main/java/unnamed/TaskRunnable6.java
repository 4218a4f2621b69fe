/*
 * Applies a pair of boolean flags to one of two targets. In mode 0 it copies them into a
 * GalleryPrivacyFragment's screenshot and visibility switches. Any other mode unwraps a
 * UserGalleryActivity from a CallbackAdapter, applies the first flag through
 * Preconditions3.applyPrivacy and, outside selection mode, decides how the gallery opens from the
 * stored last-login email and the second flag. With no email a no-access action runs on the UI
 * thread. A false second flag loads images, and a true one starts a contacts lookup through the
 * activity's ChatContacts.
 */
package unnamed;

import android.text.TextUtils;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * mode picks the target type: 0 for GalleryPrivacyFragment and any other value for a CallbackAdapter
 * holding a UserGalleryActivity
 * (mode 1, the Realtime Database connection's token fetch, is in TaskRunnable6Lib). What first and
 * second mean depends on the mode.
 */
public final class TaskRunnable6 implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean first;
    public final boolean second;

    public TaskRunnable6(int i, Object obj, boolean z, boolean z2) {
        this.mode = i;
        this.target = obj;
        this.first = z;
        this.second = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        boolean z = this.first;
        boolean z2 = this.second;
        switch (i) {
            case 0:
                GalleryPrivacyFragment galleryPrivacyFragment = (GalleryPrivacyFragment) this.target;
                SwitchCompat switchCompat = galleryPrivacyFragment.screenshotSwitch;
                // Nothing is set unless both switches exist, so a fragment whose switch views are
                // still null is left untouched.
                if (switchCompat != null && galleryPrivacyFragment.visibilitySwitch != null) {
                    // dismissed stays true only while the two setChecked calls run and is reset
                    // right after them.
                    galleryPrivacyFragment.dismissed = true;
                    switchCompat.setChecked(z);
                    galleryPrivacyFragment.visibilitySwitch.setChecked(z2);
                    galleryPrivacyFragment.dismissed = false;
                    return;
                }
                return;
            default:
                // The target in these modes is a CallbackAdapter, and the activity is its target
                // field, not the adapter itself.
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) ((CallbackAdapter) this.target).target;
                Preconditions3.applyPrivacy(z, userGalleryActivity);
                // The access check runs only when selectionMode is false; otherwise only the
                // privacy flag is applied.
                if (!userGalleryActivity.selectionMode) {
                    int i2 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                    userGalleryActivity.logDebug("privacy.runOnUiThread", "calling checkGalleryAccess");
                    userGalleryActivity.logDebug("checkGalleryAccess", "contactsOnly=" + z2 + " isOwner=" + userGalleryActivity.selectionMode);
                    if (userGalleryActivity.selectionMode) {
                        userGalleryActivity.hasGalleryAccess = true;
                        return;
                    }
                    String lastLoginOnDevice = AppPreferences.getLastLoginOnDevice(userGalleryActivity);
                    // TextUtils.isEmpty treats a null email as empty too, so either case ends with
                    // GalleryAction mode 2.
                    if (TextUtils.isEmpty(lastLoginOnDevice)) {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.logDebug("checkGalleryAccess", "empty visitor email -> showNoAccessMessage");
                        userGalleryActivity.runOnUiThread(new GalleryAction(userGalleryActivity, 2));
                        return;
                    } else if (!z2) {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.logDebug("checkGalleryAccess", "public gallery -> loadImages");
                        userGalleryActivity.runOnUiThread(new GalleryAction(userGalleryActivity, 3));
                        return;
                    } else {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.logDebug("checkGalleryAccess", "private -> checkIfInContacts");
                        String str = userGalleryActivity.localGalleryOriginalEmail;
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.logDebug("checkIfInContacts", "readByEmail start");
                        ChatContacts chatContacts = userGalleryActivity.accessMonitor;
                        // The listener is replaced before readByEmail starts, so any listener left
                        // on this ChatContacts by an earlier check is dropped.
                        chatContacts.contactListener = new CallbackAdapter3(userGalleryActivity);
                        chatContacts.readByEmail(str, lastLoginOnDevice);
                        return;
                    }
                }
                return;
        }
    }
}
