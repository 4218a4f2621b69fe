package unnamed;

import android.text.TextUtils;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * mode picks the target type: 0 for GalleryPrivacyFragment, 1 for ServerConnection, and any other
 * value for GalleryCallback. What first and second mean depends on the mode.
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
                SwitchCompat switchCompat = galleryPrivacyFragment.privacySwitch;
                // If either switch is null, nothing changes.
                if (switchCompat != null && galleryPrivacyFragment.contactsOnlySwitch != null) {
                    // updatingSwitches is true only while the two setChecked calls run. If either
                    // call throws, the flag is not reset.
                    galleryPrivacyFragment.updatingSwitches = true;
                    switchCompat.setChecked(z);
                    galleryPrivacyFragment.contactsOnlySwitch.setChecked(z2);
                    galleryPrivacyFragment.updatingSwitches = false;
                    return;
                }
                return;
            case 1:
                ServerConnection connection = (ServerConnection) this.target;
                ConnectionState connectionState = connection.state;
                // Throws IllegalStateException unless the connection is Disconnected. The state
                // moves to GettingToken before either token request starts.
                Preconditions.checkState(connectionState == ConnectionState.Disconnected, "Not in disconnected state: %s", connectionState);
                connection.state = ConnectionState.GettingToken;
                // The incremented attempt number is captured in j and handed to both the success
                // and the failure listener.
                long j = connection.attemptId + 1;
                connection.attemptId = j;
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                ConnectionLogger logger = connection.logger;
                logger.debug(null, "Trying to fetch auth token", new Object[0]);
                TokenResultListener tokenResultListener = new TokenResultListener(taskCompletionSource);
                DispatchingCallback authCallback = connection.authTokenProvider;
                ((TokenProvider) authCallback.provider).getToken(z, new GoogleMapWrapper((TaskExecutor) authCallback.executor, tokenResultListener, false, 11));
                Task task = taskCompletionSource.getTask();
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                logger.debug(null, "Trying to fetch app check token");
                CallbackAdapter3 callbackAdapter3 = new CallbackAdapter3(taskCompletionSource2);
                DispatchingCallback appCheckCallback = connection.appCheckTokenProvider;
                ((TokenProvider) appCheckCallback.provider).getToken(z2, new GoogleMapWrapper((TaskExecutor) appCheckCallback.executor, callbackAdapter3, false, 11));
                Task task2 = taskCompletionSource2.getTask();
                // whenAll succeeds only if both token tasks succeed. If either fails,
                // TokenFailureListener runs.
                Task whenAll = Tasks.whenAll(task, task2);
                TokenSuccessListener tokenSuccessListener = new TokenSuccessListener(connection, j, task, task2);
                TaskExecutor executor = connection.executor;
                // Both listeners run on the connection's executor.
                whenAll.addOnSuccessListener(executor, tokenSuccessListener).addOnFailureListener(executor, new TokenFailureListener(connection, j));
                return;
            default:
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) ((GalleryCallback) this.target).activity;
                Preconditions3.applyPrivacy(z, userGalleryActivity);
                // The whole access check is skipped while selectionMode is true.
                if (!userGalleryActivity.selectionMode) {
                    int i2 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                    userGalleryActivity.log("privacy.runOnUiThread", "calling checkGalleryAccess");
                    userGalleryActivity.log("checkGalleryAccess", "contactsOnly=" + z2 + " isOwner=" + userGalleryActivity.selectionMode);
                    if (userGalleryActivity.selectionMode) {
                        userGalleryActivity.hasAccess = true;
                        return;
                    }
                    String lastLoginOnDevice = AppPreferences.getLastLoginOnDevice(userGalleryActivity);
                    // TextUtils.isEmpty also treats null as empty, so a missing last login shows
                    // GalleryAction 2.
                    if (TextUtils.isEmpty(lastLoginOnDevice)) {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.log("checkGalleryAccess", "empty visitor email -> showNoAccessMessage");
                        userGalleryActivity.runOnUiThread(new GalleryAction(userGalleryActivity, 2));
                        return;
                    } else if (!z2) {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.log("checkGalleryAccess", "public gallery -> loadImages");
                        userGalleryActivity.runOnUiThread(new GalleryAction(userGalleryActivity, 3));
                        return;
                    } else {
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.log("checkGalleryAccess", "private -> checkIfInContacts");
                        String str = userGalleryActivity.ownerId;
                        AppHelpers.getUptimeLabel();
                        userGalleryActivity.log("checkIfInContacts", "readByEmail start");
                        ChatContacts chatContacts = userGalleryActivity.accessMonitor;
                        // The listener is set before readByEmail starts, so it is in place for the
                        // read's result.
                        chatContacts.contactListener = new CallbackAdapter3(userGalleryActivity);
                        chatContacts.readByEmail(str, lastLoginOnDevice);
                        return;
                    }
                }
                return;
        }
    }
}
