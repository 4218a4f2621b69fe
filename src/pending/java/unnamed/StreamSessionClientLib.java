/*
 * Six untyped public slots whose meaning depends on the method called. buildEvent reads them as
 * timestamp, type, app, device, log and rollouts. fillRequestExtras and sendRequest read them as
 * app instance, package metadata, RPC client, two lazy providers and an installations object.
 * getFile treats the third slot as a root directory, and finishAndDisconnect uses the fifth and
 * sixth. A caller must fill the slots that the chosen method reads, because a slot of the wrong
 * type throws ClassCastException. The static helpers create and delete files and need no instance
 * state.
 */
package unnamed;

// Holds the StreamSessionClient kinds that only bundled library code starts.

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.entity.ChatViolationsValue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StreamSessionClientLib {
    /**
     * The slots are public and mutable, and callers set them directly before use. Nothing checks
     * which role they were filled for.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;


    /**
     * Only mode 6 fills the slots, each with an observable value. Every other mode leaves all six
     * null.
     */
    public StreamSessionClientLib(int mode) {
        switch (mode) {
            case 6:
                first = ObservableValues.create("");
                second = ObservableValues.create("");
                third = ObservableValues.create("");
                fourth = ObservableValues.create("");
                fifth = ObservableValues.create("");
                sixth = ObservableValues.create(Collections.EMPTY_MAP);
                return;
            default:
                return;
        }
    }
    /**
     * A missing path does nothing. Only the top-level delete's result is checked, so a failure
     * deeper in the tree goes unreported.
     */
    public static void deleteIfExists(File file) {
        // Deletes a file or a whole directory tree.
        if (file.exists() && deleteRecursively(file)) {
            file.getPath();
            Log.isLoggable("FirebaseCrashlytics", 3);
        }
    }


    /**
     * A plain file already at the path is deleted so the directory can be created. Failure is only
     * logged, never thrown.
     */
    public static synchronized void ensureDirectory(File file) {
        // An existing directory returns at once, so repeated calls do nothing. The static
        // synchronized modifier locks the class, so two callers cannot interleave the delete and
        // the mkdirs.
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            }
            file.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            file.delete();
        }
        if (!file.mkdirs()) {
            Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + file, null);
        }
    }


    /**
     * Children go first because File.delete fails on a non-empty directory. Only the top file's
     * result is returned.
     */
    public static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or on an I/O error, and that ends the recursion.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Child results are ignored. A child that cannot be deleted leaves its parent
                // non-empty, so the parent's delete then returns false.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }


    public static java.util.List toListOrEmpty(Object[] objArray) {
        // Arrays.asList gives a fixed-size view backed by the array. Null yields the shared
        // immutable empty list.
        return ((java.util.List)(objArray == null ? java.util.Collections.EMPTY_LIST : java.util.Arrays.asList(objArray)));
    }


    /**
     * timestamp, type, app and device are required. Every missing one is listed, e.g. "Missing
     * required properties: type app".
     */
    public CrashEvent buildEvent() {
        String missing;
        // The fifth and sixth slots are optional and may be null. With all four required slots
        // null, the message reads "Missing required properties: timestamp type app device".
        if (first == null) {
            missing = " timestamp";
        } else {
            missing = "";
        }
        if (second == null) {
            missing = missing.concat(" type");
        }
        if (third == null) {
            missing = StringUtil.append(missing, " app");
        }
        if (fourth == null) {
            missing = StringUtil.append(missing, " device");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new CrashEvent((Long) first, (String) second, (EventApp) third, (EventDevice) fourth, (EventLog) fifth, (EventRollouts) sixth);
    }


    public Task continueWithResult(Task task) {
        // The continuation runs on a TaskExecutor built with 2 and receives this instance through
        // ResultContinuation.
        return task.continueWith(new TaskExecutor(2), new ResultContinuation(this, 19));
    }


    public File getFile(String directoryName, String fileName) {
        // In this role the third slot must hold the root File, while sendRequest expects an
        // RpcClient in the same slot.
        File root = (File) this.third;
        File directory = new File(root, directoryName);
        // The mkdirs result is ignored, so the returned file's directory may not exist.
        directory.mkdirs();
        return new File(directory, fileName);
    }


    /**
     * Writes the request headers into the caller's bundle. "subtype" deliberately repeats the
     * sender value. Because Tasks.await blocks, this must not run on the main thread, and
     * sendRequest turns its checked exceptions into a failed Task.
     */
    public void fillRequestExtras(String sender, String scope, Bundle bundle) throws InterruptedException, ExecutionException {
        bundle.putString("scope", scope);
        bundle.putString("sender", sender);
        bundle.putString("subtype", sender);
        AppInstance app = (AppInstance) first;
        app.checkNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        PackageMetadata metadata = (PackageMetadata) this.second;
        int gmsVersion;
        // Locking on metadata means concurrent callers run the package lookup once and read a
        // consistent value.
        synchronized (metadata) {
            // Zero means not yet looked up. If the package is missing, the value stays 0 and the
            // lookup is repeated on the next call.
            if (metadata.gmsVersionCode == 0) {
                PackageInfo info = metadata.getPackageInfo("com.google.android.gms");
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode;
                }
            }
            gmsVersion = metadata.gmsVersionCode;
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((PackageMetadata) this.second).getAppVersionCode());
        bundle.putString("app_ver_name", ((PackageMetadata) this.second).getAppVersionName());
        AppInstance currentApp = (AppInstance) first;
        currentApp.checkNotDeleted();
        String appName = currentApp.name;
        String nameHash;
        // SHA-1 gives 20 bytes, which encode to 27 characters without padding. If SHA-1 is
        // unavailable, a fixed marker is sent instead.
        try {
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException e) {
            nameHash = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", nameHash);
        try {
            // Tasks.await blocks, so this must not run on the main thread. A failed token is only
            // logged and the header is left out.
            String token = ((AuthToken) Tasks.await(((com.google.firebase.installations.a) sixth).e())).token;
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token, a failure here propagates to the caller.
        bundle.putString("appid", (String) Tasks.await(((com.google.firebase.installations.a) sixth).d()));
        // A fixed client version string is sent with every request.
        bundle.putString("cliv", "fcm-23.3.1");
        // Either provider may return null, and in that case both heartbeat headers are left out.
        HeartbeatInfoSource heartbeatSource = (HeartbeatInfoSource) ((LazyProvider) this.fifth).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((LazyProvider) fourth).get();
        // Heartbeat headers are sent only when both providers are present and the level is not
        // NONE.
        if (heartbeatSource != null && userAgentSource != null) {
            HeartbeatLevel level = ((DefaultHeartbeatSource) heartbeatSource).getLevel();
            if (level != HeartbeatLevel.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(level.getCode()));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }


    public Task sendRequest(String sender, String scope, Bundle bundle) {
        try {
            fillRequestExtras(sender, scope, bundle);
        } catch (InterruptedException | ExecutionException e) {
            // Checked failures become a failed Task instead of being thrown.
            return Tasks.forException(e);
        }
        // The bundle filled above is handed to the RpcClient held in the third slot, and its Task
        // is returned unchanged.
        return ((RpcClient) third).send(bundle);
    }

    /**
     * Unregisters the callbacks messenger with request 7 before disconnecting, and finishes the
     * pending broadcast last.
     */
    public void finishAndDisconnect() {
        // The sixth slot must hold a BrowserClient and the fifth a
        // BroadcastReceiver.PendingResult.
        BrowserConnection connection = ((BrowserClient) this.sixth).impl;
        BinderChannel serviceBinder = connection.serviceBinder;
        // With no binder or no callbacks messenger, unregistering is skipped, but the disconnect
        // still runs.
        if (serviceBinder != null) {
            Messenger messenger = connection.callbacksMessenger;
            if (messenger != null) {
                try {
                    serviceBinder.sendRequest(7, null, messenger);
                } catch (RemoteException e) {
                    Log.i("MediaBrowserCompat", "Remote error unregistering client messenger.");
                }
            }
        }
        // A RemoteException is caught above, so the disconnect and the pending-result finish
        // always run.
        connection.mediaBrowser.disconnect();
        ((BroadcastReceiver.PendingResult) this.fifth).finish();
    }
}
