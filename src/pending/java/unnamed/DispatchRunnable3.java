/*
 * One Runnable whose kind picks among five jobs, with its five Object fields holding different
 * things per job. Kind 0 adds a media browser subscription for a registered client, and kind 1
 * answers a client's custom action. Kind 2 moves a work item into the foreground and settles its
 * future. Kind 3 loads conditional properties into a shared AtomicReference and wakes the waiting
 * thread, and any other kind loads them and sends them as bundles to a receiver. Kinds 0 and 1
 * first look up the client's connection, and kind 3 and the default first check the service
 * connection; each only logs when that is missing.
 */
package unnamed;

import androidx.work.ForegroundUpdater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.gms.internal.measurement.zzcv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch in run(); the first constructor fixes it at 1, the third at 4, and the
     * second takes it as given.
     */
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object key;
    public final Object extras;
    public final Object listener;

    /**
     * Custom action layout: target is the handler wrapping the service, source wraps the client
     * messenger, key is the action name, extras its bundle, and listener receives the result.
     */
    public DispatchRunnable3(EventCallbackHandler acceptResult, CallbackAdapter connectionCallback, String s, Bundle bundle, CustomActionReceiver callbackWrapper) {
        this.kind = 1;
        this.target = acceptResult;
        this.source = connectionCallback;
        this.key = s; // action
        this.extras = bundle;
        this.listener = callbackWrapper; // result
    }

    /**
     * General form: callers pass the kind and must arrange the fields to match what that kind's
     * branch casts them to.
     */
    public DispatchRunnable3(Object target, Object source, Object key, Object listener, Object extras, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.key = key;
        this.listener = listener;
        this.extras = extras;
    }

    /**
     * Default-branch layout: key and source are the two strings passed to the measurement service,
     * listener is the app info, and extras receives the bundles.
     */
    public DispatchRunnable3(ConnectionManager connectionManager, String packageName,  String event, AppInfoParcel result, zzcv results) {
        this.kind = 4;
        this.target = connectionManager;
        this.key = packageName;
        this.source = event;
        this.listener = result;
        this.extras = results;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // addSubscription
                BrowserConnection connection = (BrowserConnection)((MediaBrowserServiceCompat)((EventCallbackHandler)this.target).target).e.getOrDefault(((Messenger) ((CallbackAdapter) this.source).target).getBinder(), null);
                String id = (String)this.key;
                // Clients are keyed in the service's map by their messenger's binder; an
                // unregistered binder gets only a warning and nothing is added.
                if (connection == null) {
                    Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + id);
                    return;
                }
                MediaBrowserServiceCompat service = ((MediaBrowserServiceCompat)((EventCallbackHandler)this.target).target);

                HashMap subscriptions = connection.subscriptions;
                // Each subscription id holds a list of (binder, options) pairs, one per distinct
                // paging request.
                List<ValuePair> callbackList = (List<ValuePair>) subscriptions.get(id);
                if (callbackList == null) {
                    callbackList = new ArrayList<>();
                }

                // Already subscribed with the same binder and the same paging options
                for (ValuePair callback : callbackList) {
                    IBinder callbackBinder = (IBinder)this.listener;
                    Bundle options = (Bundle) this.extras;
                    // Binders are compared by identity. Options count as equal when both are the
                    // same object, when one is null and the other has neither PAGE nor PAGE_SIZE,
                    // or when PAGE and PAGE_SIZE both match, with -1 for a missing key. Example:
                    // null against a bundle holding only PAGE_SIZE 20 differs, so a new pair is
                    // added.
                    if (callbackBinder == callback.first) {
                        Bundle existingOptions = (Bundle) callback.second;
                        if (options == existingOptions
                                || (options == null
                                ? existingOptions.getInt("android.media.browse.extra.PAGE", -1) == -1
                                && existingOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                : existingOptions == null
                                ? options.getInt("android.media.browse.extra.PAGE", -1) == -1
                                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                : options.getInt("android.media.browse.extra.PAGE", -1)
                                == existingOptions.getInt("android.media.browse.extra.PAGE", -1)
                                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                                == existingOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1))) {
                            return;
                        }
                    }
                }
                callbackList.add(new ValuePair((IBinder) this.listener, (Bundle) this.extras));
                // Put back into the map so a list created above gets stored under the id.
                subscriptions.put(id, callbackList);
                if ((Bundle) this.extras == null) {
                    service.b();
                } else {
                    service.b();
                }
                throw new IllegalStateException(StringUtils2.appendThreeAndBuild(new StringBuilder("onLoadChildren must call detach() or sendResult() before returning for package="), connection.pkg, " id=", id));

            case 1:
                // sendCustomAction
                IBinder binder = ((Messenger) ((CallbackAdapter) this.source).target).getBinder();
                BrowserConnection sessionInfo = (BrowserConnection) ((MediaBrowserServiceCompat)((EventCallbackHandler)this.target).target).e.getOrDefault(binder, null);
                // Only a registered client gets an answer, result code -1 with no data; an unknown
                // one is logged with the action and extras.
                if (sessionInfo != null) {
                    ((MediaBrowserServiceCompat)((EventCallbackHandler)this.target).target).getClass();
                    ((CustomActionReceiver) this.listener).send(-1, null);
                } else {
                    Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action=" + (String)this.key + ", extras=" + (Bundle)this.extras);
                }
                return;

            case 2:
                // Moves the work into the foreground unless its future was cancelled
                try {
                    // When the future is already cancelled, no foreground work starts and only
                    // set(null) below runs.
                    if (!(((SettableResult) this.source).value instanceof CancelledState)) {
                        String workId = ((UUID) this.key).toString();
                        WorkState state = ((ForegroundUpdater) this.target).workSpecDao.getState(workId);
                        // A missing or finished work entry throws here; the catch below turns
                        // that, and any other failure, into the future's exception instead of
                        // letting it leave run().
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((ForegroundUpdater) this.target).foregroundProcessor.startForeground(workId, (ForegroundDetails) this.listener);
                        // The foreground processor is told first, then the service is started with
                        // an intent built from the same id and details.
                        Intent intent = ForegroundIntents.createStartIntent((Context) this.extras, workId, (ForegroundDetails) this.listener);
                        ((Context) this.extras).startService(intent);
                    }
                    ((SettableResult) this.source).set(null);
                } catch (Throwable e) {
                    ((SettableResult) this.source).setException(e);
                }
                return;

            case 3:
                // Shared with a thread that waits on this same object; the result is stored and
                // notify() called while holding its monitor, as wait/notify requires.
                AtomicReference propertiesRef = (AtomicReference) this.source;
                synchronized(propertiesRef) {
                    notConnected: {
                        try {
                            MeasurementService connection2 = ((ConnectionManager)this.target).service;
                            // Not connected: an empty list is stored and the labelled break leaves
                            // the try, so the finally still notifies.
                            if (connection2 == null) {
                                ((ConnectionManager)this.target).zzj().error.log("(legacy) Failed to get conditional properties; not connected to service", (Object)null, (String) this.key, (String) this.listener);
                                propertiesRef.set(Collections.EMPTY_LIST);
                                break notConnected;
                            }

                            if (TextUtils.isEmpty((CharSequence)null)) {
                                AppInfoParcel appInfo = (AppInfoParcel)this.extras;
                                propertiesRef.set(connection2.getConditionalProperties((String) this.key, (String) this.listener, appInfo));
                            } else {
                                propertiesRef.set(connection2.getConditionalPropertiesByApp((String)null, (String) this.key, (String) this.listener));
                            }

                            ((ConnectionManager)this.target).markServiceUsed();
                        } catch (RemoteException e) {
                            ((ConnectionManager)this.target).zzj().error.log("(legacy) Failed to get conditional properties; remote exception", (Object)null, (String) this.key, e);
                            // A remote failure also stores an empty list, so a woken waiter finds
                            // a list in this case too.
                            propertiesRef.set(Collections.EMPTY_LIST);
                        } finally {
                            // Wakes the thread waiting on the reference
                            propertiesRef.notify();
                        }

                        return;
                    }

                    return;
                }

            default:
                // Starts empty, so the receiver gets an empty list unless the remote call
                // succeeds.
                ArrayList list = new ArrayList<>();
                try {
                    MeasurementService connection2 = ((ConnectionManager)this.target).service;
                    if (connection2 == null) {
                        ((ConnectionManager)this.target).zzj().error.logPrefixed((String) this.key, "Failed to get conditional properties; not connected to service", (String) this.source);
                    } else {
                        // Remote results are converted to bundles before sending; markServiceUsed
                        // runs only after a successful call.
                        list = DeepLinkValidator.toBundleList(connection2.getConditionalProperties((String) this.key, (String) this.source, (AppInfoParcel) this.listener));
                        ((ConnectionManager)this.target).markServiceUsed();
                    }
                } catch (RemoteException e) {
                    ((ConnectionManager)this.target).zzj().error.log("Failed to get conditional properties; remote exception", (String) this.key, (String) this.source, e);
                    // This return still passes through the finally, so the receiver gets the empty
                    // list on a remote failure as well.
                    return;
                } finally {
                    ((ConnectionManager)this.target).utils().sendBundles((zzcv) this.extras, list);
                }
                break;
        }
    }
}
