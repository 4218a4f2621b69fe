/*
 * Runs one of two Firebase Messaging startup jobs, chosen by mode. A nonzero mode sets up
 * notification delegation once: it stops if the proxy_notification_initialized preference is
 * already true. Otherwise it reads the manifest flag and, on API 29 and later, runs DelegationTask
 * with that flag on the current thread. Mode 0 acts only when f.v() returns true: with a
 * TokenSource present it calls that source's delegate. Otherwise, if j accepts the result of e(),
 * it calls i(0L) under the object's lock unless l is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final int mode;

    public MessagingTask(FirebaseMessaging firebaseMessaging, int i) {
        this.mode = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            Context context = this.messaging.c;
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when there is no application context; once the flag
            // is true, nothing further runs.
            if ((applicationContext != null ? applicationContext : context).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                return;
            }
            // Notification delegation stays enabled unless the manifest meta-data turns it off.
            boolean delegationEnabled;
            try {
                Context appContext = context.getApplicationContext();
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        } else {
                            delegationEnabled = true;
                        }
                    } else {
                        delegationEnabled = true;
                    }
                } else {
                    delegationEnabled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                delegationEnabled = true;
            }
            // Below API 29 no delegation work is done, and only an already-completed task is
            // produced.
            if (Build.VERSION.SDK_INT >= 29) {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // DelegationTask runs synchronously on this thread and receives the completion
                // source.
                new DelegationTask(context, delegationEnabled, taskCompletionSource, 0).run();
                taskCompletionSource.getTask();
                return;
            }
            Tasks.forResult(null);
            return;
        }
        FirebaseMessaging firebaseMessaging = this.messaging;
        if (firebaseMessaging.f.v()) {
            TokenSource tokenSource = firebaseMessaging.b;
            if (tokenSource != null) {
                ((Registration) tokenSource).delegate.f();
            } else if (firebaseMessaging.j(firebaseMessaging.e())) {
                // Checking l and calling i inside the same lock keeps another thread from acting
                // between the check and the call.
                synchronized (firebaseMessaging) {
                    if (!firebaseMessaging.l) {
                        firebaseMessaging.i(0L);
                    }
                }
            }
        }
    }
}
