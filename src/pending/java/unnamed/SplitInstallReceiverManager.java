/*
 * Keeps a broadcast receiver for split-install updates registered just while it is needed: while
 * forceRegistered is set or at least one listener is present. updateReceiverRegistration applies
 * that rule and is called under the lock by enableForceRegister. notifyListeners and
 * flushPendingCallbacks iterate copies of their sets. Flushing with no pending callbacks goes on
 * to notifyListeners.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class SplitInstallReceiverManager {
    public static SplitInstallReceiverManager instance;
    public final HashSet listeners;
    public InstallReceiver receiver;
    /**
     * Volatile so a read outside the lock sees the latest value; once set, nothing here clears it.
     */
    public volatile boolean forceRegistered;
    public final MultiCallbackHolderLib bufferPool;
    public final IntentFilter intentFilter;
    public final Context context;
    public final Handler mainHandler;
    public final LinkedHashSet pendingCallbacks;
    public final InstallListener listener;

    public SplitInstallReceiverManager(Context context, InstallListener listener) {
        MultiCallbackHolderLib holder = new MultiCallbackHolderLib(20);
        IntentFilter filter = new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService");
        this.listeners = new HashSet();
        this.receiver = null;
        this.forceRegistered = false;
        this.bufferPool = holder;
        this.intentFilter = filter;
        Context applicationContext = context.getApplicationContext();
        // The receiver is bound to the application context, which outlives any activity; the given
        // context is used if it has none.
        this.context = applicationContext != null ? applicationContext : context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pendingCallbacks = new LinkedHashSet();
        this.listener = listener;
    }

    public final synchronized void enableForceRegister() {
        this.forceRegistered = true;
        this.updateReceiverRegistration();
    }

    public final synchronized void notifyListeners() {
        Iterator iterator = (new HashSet(this.listeners)).iterator();
        if (!iterator.hasNext()) {
            return;
        }
        // Any registered entry fails: null throws NullPointerException, anything else ClassCastException.
        if (iterator.next() == null) {
            throw null;
        }
        throw new ClassCastException();
    }

    public final void updateReceiverRegistration() {
        // Registers lazily and only once; an existing receiver is kept.
        if ((this.forceRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            InstallReceiver receiver = new InstallReceiver(this, 7);
            this.receiver = receiver;
            // API 33 and later go through ReceiverCompat; earlier releases use the plain Context
            // call.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(this.context, receiver, this.intentFilter);
            } else {
                this.context.registerReceiver(receiver, this.intentFilter);
            }
        }

        // With no reason left to listen, unregisters and clears the field so a later need
        // registers a fresh receiver.
        if (!this.forceRegistered && this.listeners.isEmpty()) {
            InstallReceiver current = this.receiver;
            if (current != null) {
                this.context.unregisterReceiver(current);
                this.receiver = null;
            }
        }
    }

    public final synchronized void flushPendingCallbacks() {
        Iterator iterator = (new LinkedHashSet(this.pendingCallbacks)).iterator();
        if (!iterator.hasNext()) {
            this.notifyListeners();
            return;
        }
        // Any pending entry fails the same way as in notifyListeners.
        if (iterator.next() == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
