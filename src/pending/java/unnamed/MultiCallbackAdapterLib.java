/*
 * Adapts one object to many callback and factory interfaces: kind records the role and target
 * holds the object that each method casts to its expected type. The typed constructors fix kind
 * and build target. For example, the Context/Uri constructor acquires a content provider client
 * that query then uses and close releases. Other roles keep a flag map, send a string array to a
 * remote cast service, and rebuild a block list from a database snapshot before notifying a
 * fragment. The rest forward profile-install results, serialize uncaught-exception handling and
 * relay diagnostics to an activity. Calling a method whose role does not match target throws
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;
import com.talnotor.iss_free.activities.StoriesExampleActivity;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.fragments.Sorter;

import j$.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;

// Holds the roles of MultiCallbackAdapter that only bundled library code starts (or that nothing in the tree starts).
public final class MultiCallbackAdapterLib implements ValueEventListener, RankingCallback, CursorSource, InstallResultCallback, RemoteServiceCall, LoaderFactory, UploadChoiceListener, UriResolver {
    /**
     * createDelegate is the only method here that reads kind. Every other method depends only on
     * the runtime type of target.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing checks that target has the type that kind's methods will cast it to.
     */
    public MultiCallbackAdapterLib(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Kind 8 keeps a map from key to flag bits for addFlag.
     */
    public MultiCallbackAdapterLib() {
        this.kind = 8;
        this.target = new HashMap<String, Integer>();
    }


    /**
     * Kind 18 keeps the string array that accept sends to the cast service.
     */
    public MultiCallbackAdapterLib(CastApi api, String[] strings) {
        this.kind = 18;
        this.target = strings;
    }


    public MultiCallbackAdapterLib(RegisteredListener listener) {
        this.kind = 2;
        // A null listener is rejected when the adapter is built, not on first use.
        Preconditions2.checkNotNull(listener);
        this.target = listener;
    }


    public MultiCallbackAdapterLib(Bundle extras) {
        // The bundle maps lookup names to view ids, and findAdView reads them.
        this.kind = 17;
        this.target = extras;
    }


    /**
     * Kind 6: acquireUnstableContentProviderClient returns null when no provider matches the uri,
     * so query and close must tolerate a null target.
     */
    public MultiCallbackAdapterLib(Context context, Uri uri) {
        this.kind = 6;
        ContentResolver contentResolverCtx = context.getContentResolver();
        this.target = contentResolverCtx.acquireUnstableContentProviderClient(uri);
    }


    public View findAdView(NativeAdView nativeAdView, String id) {
        Bundle bundle = (Bundle) this.target;
        // A missing key yields null instead of looking up a default id.
        if (!bundle.containsKey(id)) return null;
        // Even with the key present, findViewById returns null when the id is not in this view's
        // hierarchy.
        return nativeAdView.findViewById(bundle.getInt(id));
    }


    // Marks the flag bits for the key; returns true if none of them were set before.
    public boolean addFlag(int flag, String key) {
        // Works only on the map from the no-argument constructor. A key with no entry counts as 0.
        HashMap<String, Integer> map = (HashMap<String, Integer>) this.target;
        Integer val = map.get(key);
        int current = (val != null) ? val : 0;
        // Example: stored 5 (0b101), flag 2 gives (5 & 2) == 0, so true, and 7 is stored; a second
        // call with 2 then returns false.
        boolean wasAbsent = (current & flag) == 0;
        // The union is stored even when every bit was already set. Entries are only added or
        // widened and never cleared here.
        map.put(key, current | flag);
        return wasAbsent;
    }


    // Sends the string array to the remote cast service.
    @Override
    public void accept(Object client, Object completion) {
        // Any checked failure, such as RemoteException, is rethrown unchecked so the interface
        // method needs no throws clause.
        try {
            CastClient castClient = (CastClient) client;
            TaskCompletionSource source = (TaskCompletionSource) completion;
            // The completion source is wrapped in a TaskResultCallback of kind 2, which is the
            // callback written into the parcel.
            TaskResultCallback callback = new TaskResultCallback(2, source);
            zza service = (CastServiceProxy) castClient.getService();
            Parcel parcel = service.zza();
            // The callback is written before the string array; the receiving side reads the parcel
            // in that order.
            zzc.zze(parcel, callback);
            parcel.writeStringArray((String[]) this.target);
            // Transaction code 7 selects the remote method.
            service.zzd(7, parcel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public Cursor query(Uri uri, String[] a2, String[] a3) {
        // The target is the client acquired in the Context/Uri constructor, and it may be null.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        try {
            // The selection "query = ?" takes its argument from a3; a missing client gives null
            // instead of a cursor.
            return (contentProviderClient != null) ? contentProviderClient.query(uri, a2, "query = ?", a3, null, null) : null;
        } catch (RemoteException ex) {
            // Remote failures are logged and turned into a null cursor, so callers must handle
            // null.
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }


    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // A null client means nothing was acquired, so there is nothing to release.
        if (contentProviderClient != null) {
            // target keeps the released reference, so close should be the last call made on this
            // instance.
            contentProviderClient.release();
        }
    }


    @Override
    public ResourceFetcher createFetcher(Uri uri) {
        // Here target must be a ContentResolver. The fetcher receives it together with the uri and
        // the value 1.
        return new ContentFetcher((ContentResolver) this.target, uri, 1);
    }


    @Override
    public void onReadFailed(ReadError readError) {
        // A read failure is only logged. Any list that an earlier onSuccess filled keeps its
        // contents.
        Throwable throwable = readError.asException();
        Log.w("BlackListDatabase", "Failed to read value.", throwable);
    }


    @Override
    public LoaderDelegate createDelegate(ByDayOfWeekRuleField registry) {
        // Kind 11 expects a Resources target; every other kind loads through this adapter's
        // content queries.
        switch (this.kind) {
            case 11: {
                // Kind 11 pairs the Resources target with ModelLoaderAdapter.DEFAULT.
                ModelLoaderAdapter wrapper = ModelLoaderAdapter.DEFAULT;
                Resources r = (Resources) this.target;
                return new ResourceIdLoader(r, wrapper);
            }
            default:
                // Every other kind passes this adapter itself to ContentUriLoader, whatever target
                // holds.
                return new ContentUriLoader(this);
        }
    }


    @Override
    public void onRankingLoaded(RankingStats stats) {
        // Reaches the fragment through the request's owner, so target must be a RankingRequest
        // whose owner holds a GamificationStatsFragment.
        GamificationStatsFragment gamificationStatsFragment = (GamificationStatsFragment) ((RankingRequest) this.target).owner.fragment;
        // A null rootView means the view is gone, so the stats are dropped, not stored.
        if (gamificationStatsFragment.rootView == null) return;

        gamificationStatsFragment.rankingStats = stats;
        // The stats are stored before binding, so bindPersonalStats reads the new values.
        gamificationStatsFragment.bindPersonalStats();
    }


    @Override
    public void onCleared(StateEvent event) {}


    @Override
    public void notifyUploadSelected() {
        StoriesExampleActivity activity = (StoriesExampleActivity) this.target;
        String str = "Upload para Galeria selecionado";
        // Duration 0 is the short toast length.
        Toast.makeText(activity, str, 0).show();
    }


    @Override
    public void onSuccess(SnapshotData snapshot) {
        // The target must be a DatabaseListener whose listener field is an ArrayList of the
        // converted entries.
        DatabaseListener databaseListener = (DatabaseListener) this.target;
        String clazz = MultiCallbackAdapterLib.class.getName();
        IssLiveUtils.logDebug("DatabaseListener", clazz);
        try {
            ((ArrayList) databaseListener.listener).clear();
            SequenceIterable sequence = snapshot.children();
            Iterator entries = sequence.entries;
            while (entries.hasNext()) {
                ChildEntry child = (ChildEntry) entries.next();
                sequence.query.path.child(child.key.text);
                // Each child's raw value is mapped into a ChatBlackListValue and appended in
                // snapshot order.
                ChatBlackListValue value = (ChatBlackListValue) ValueMapper.convert(NodeSnapshot.of(child.node).data.getValue(), ChatBlackListValue.class);
                ((ArrayList) databaseListener.listener).add(value);
            }
            CallbackHandler callback = (CallbackHandler) databaseListener.callback;
            // Without a callback the list is refreshed silently.
            if (callback != null) {
                Sorter fragment = (Sorter) callback.target;
                // checkAccountLocked runs only after the whole list has been rebuilt, so it sees
                // every entry.
                fragment.checkAccountLocked();
                return;
            }
        } catch (Exception ignored) {
            // After an exception the callback is not reached, so no fragment check happens for
            // that snapshot.
            IssLiveUtils.logDebug("BlackListDatabase", "Error retrieving value");
        }
    }


    @Override
    public void pickImage() {
        StoriesExampleActivity activity = (StoriesExampleActivity) this.target;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        // Request code 1001 is how the activity's result handler recognises the picked image.
        activity.startActivityForResult(intent, 1001);
    }


    @Override
    public void onInstallResult(int result, Serializable detail) {
        String resultDebugName;

        // These names are used only for the error log; unknown codes give an empty name.
        switch (result) {
            case 1: resultDebugName = "RESULT_INSTALL_SUCCESS"; break;
            case 2: resultDebugName = "RESULT_ALREADY_INSTALLED"; break;
            case 3: resultDebugName = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: resultDebugName = "RESULT_NOT_WRITABLE"; break;
            case 5: resultDebugName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: resultDebugName = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: resultDebugName = "RESULT_IO_EXCEPTION"; break;
            case 8: resultDebugName = "RESULT_PARSE_EXCEPTION"; break;
            case 10: resultDebugName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: resultDebugName = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            default: resultDebugName = ""; break;
        }

        // Only results 6, 7 and 8 log detail, and only there is it cast to Throwable.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", resultDebugName, (Throwable) detail);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(result);
    }


    public void handleUncaughtException(SettingsSource settings, Thread thread, Throwable throwable) {
        // The target must be a CrashController. Its worker runs the submitted task, and the object
        // also serves as the lock below.
        CrashController controller = (CrashController) this.target;
        // Locking the controller makes concurrent uncaught exceptions run one at a time, each
        // waiting for its own report task.
        synchronized (controller) {
            Objects.toString(throwable);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            // The time is taken once, before submission, and passed into the task, so it marks
            // when handling began rather than when the task ran.
            long timestamp = System.currentTimeMillis();
            // The handler blocks until the submitted task ends or times out.
            Task closeTask = controller.worker.submit(new FirebaseSettings(controller, timestamp, throwable, thread, settings));
            try {
                // A timeout and any other failure are both logged and swallowed, so the handler
                // always returns normally.
                TaskAwaiter.await(closeTask);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception ex) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex);
            }
        }
    }


    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler asks for no throws
        // clause while the original throwable goes through unchanged.
        throw (T) thrown;
    }


    @Override
    public void onDiagnostic(int code) {}


    @Override
    public void showDiagnosticsCode(int channel, int attempt, String cameraId, int type) {
        // Only channel goes into the tag. attempt, cameraId and type are not used.
        String tag = AppUtils.concat(channel, "camera_");
        ((AppDiagnosticsActivity) this.target).beginCheck(tag);
    }


    @Override
    public void runWithCallback(int channel, String id, boolean success, String detail, DelayedActionRunnable2 listener) {
        // The listener runs whether or not the check succeeded.
        if (!success) {
            // The failure case returns early but does the same thing as the success case below.
            listener.run();
            return;
        }
        listener.run();
    }


    @Override
    public void onVpnCheck(VpnCheckResult result) {
        // vpnDetected is only ever set to true here. A later result without a VPN does not clear
        // it.
        if (result.vpnActive) {
            ((AppDiagnosticsActivity) this.target).vpnDetected = true;
        }
    }
}
