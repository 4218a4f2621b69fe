/*
 * One class whose untyped Object fields mean different things depending on the constructor mode
 * and the methods used. In mode 9, runningSyncCalls holds the MultiCallback3 that bindUserId
 * registers on a userId node and unbindUser removes. trackPresence writes presence data on its
 * own, touching no fields. As a preference click listener it casts runningSyncCalls to a
 * SettingsPreferenceFragment, executorService and readyAsyncCalls to strings, and
 * runningAsyncCalls to the delegate listener, so these must hold those types before a click or the
 * casts throw.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.graphics.Point;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.media.MediaBrowserServiceCompat;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallDispatcher implements Preference.OnPreferenceClickListener {
    public static String cachedName;

    public Object readyAsyncCalls;
    public Object runningAsyncCalls;
    public Object runningSyncCalls;
    public Object executorService;
    /** Mode 9: who gets the user id node read by bindUserId (through MultiCallback3). */
    public Object callback;

    /**
     * Mode 6 builds a CallbackAdapter3 and a MultiListener, each given this object. Mode 9 builds
     * the MultiCallback3. Any other value leaves every field null.
     */
    public CallDispatcher(int i) {
        switch (i) {
            case 6:
                this.runningAsyncCalls = new CallbackAdapter3(this);
                this.runningSyncCalls = new MultiListener(this, 0);
                return;
            case 9:
                this.runningSyncCalls = new MultiCallback3(this);
                return;
            default:
                return;
        }
    }


    public CallDispatcher() {
    }


    // recordSequence (the "sequences" read, which nothing calls) is in CallDispatcherLib.


    public void bindUserId(String str) {
        FirebaseDatabase provider = FirebaseDatabase.getInstance();
        this.executorService = provider;
        DatabaseReference node = provider.getReference("userId/" + str.replace(".", ","));
        this.readyAsyncCalls = node;
        // keepSynced keeps a local copy of the node in sync, not only while a listener is
        // attached.
        node.keepSynced(true);
        ((DatabaseReference) this.readyAsyncCalls).addValueEventListener((ValueEventListener) this.runningSyncCalls);
    }


    /**
     * Mode 9: records the signed-in chat user (name, email, time seen) under chat_users/&lt;email
     * with ',' for '.'&gt;, the node the user search reads.
     */
    public void trackPresence(String email, String name) {
        // A null or empty email writes nothing.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        java.util.HashMap<String, Object> user = new java.util.HashMap<>();
        user.put("email", email);
        user.put("name", name);
        // The placeholder is replaced by the server's time when the write is applied.
        user.put("lastSeen", com.google.firebase.database.ServerValue.TIMESTAMP);
        // updateChildren merges, so other children already under the user's node are kept.
        FirebaseDatabase.getInstance().getReference("chat_users").child(email.replace(".", ",")).updateChildren(user);
    }


    public void unbindUser() {
        // Does nothing if bindUserId never ran. The removed listener must be the same object that
        // was registered, so runningSyncCalls must not change in between.
        DatabaseReference fVar = (DatabaseReference) this.readyAsyncCalls;
        if (fVar != null) {
            fVar.removeEventListener((ValueEventListener) this.runningSyncCalls);
        }
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.runningSyncCalls;
        // Analytics is logged only while the fragment has a host context. The delegate listener
        // runs either way, and its result is returned.
        if (settingsPreferenceFragment.getHostContext() != null) {
            Analytics.getInstance().logSettingClick(settingsPreferenceFragment.getHostContext(), (String) this.executorService, (String) this.readyAsyncCalls);
        }
        return ((Preference.OnPreferenceClickListener) this.runningAsyncCalls).onPreferenceClick(preference);
    }
}
