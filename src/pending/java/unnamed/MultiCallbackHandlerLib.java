/*
 * Routes many unrelated callback roles through one class: a constructor fixes target, and each
 * interface method casts target to the object its role needs. A method is only valid on an
 * instance built for that role, and calling any other role's method fails with ClassCastException.
 * The roles are: folding child changes into a map keyed by child, posting events to a list of
 * targets, completing a remote-service task, relaying connection results, recording loaded ads,
 * and reacting to ad, fullscreen and pager events on activities and fragments. target is the only
 * shared state. Apart from the copy-on-write list, nothing guards it across threads.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.entity.PrivacyPolicyValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

// Holds the roles of MultiCallbackHandler that only bundled library code starts (or that nothing in the tree starts).
public final class MultiCallbackHandlerLib implements ResultCallback, ClientCall, TimelineSource, AdCloseCallback, ProgressListener, ViewListener, PreferenceObserver, ViewPredicate {
    /**
     * Role code fixed at construction: 20 for the service constructor, 11 for the activity
     * constructor, otherwise the caller's int. The methods shown act on what target holds.
     */
    public final int type;
    /**
     * Role-specific state. Each method casts it to the class its role expects, so the runtime
     * class must match the constructor that built this instance.
     */
    public Object target;

    public MultiCallbackHandlerLib(int i) {
        this.type = i;
        // Type 5 leaves target null. Type 6 gets a thread-safe list, which dispatchEvent reads.
        // Every other int type gets a HashMap, which applyChildChange reads.
        switch (i) {
            case 5:
                break;
            case 6:
                this.target = new CopyOnWriteArrayList();
                break;
            default:
                this.target = new HashMap();
                break;
        }
    }


    public MultiCallbackHandlerLib(Service service) {
        this.type = 20;
        // Both null checks run before target is set, so a service with no application context
        // fails here rather than later in a callback.
        Preconditions2.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        Preconditions2.checkNotNull(applicationContext);
        // The application context is stored instead of the service itself, so this handler does
        // not hold the service alive.
        this.target = applicationContext;
    }


    public MultiCallbackHandlerLib(PeopleInSpaceActivity peopleInSpaceActivity) {
        this.type = 11;
        // Held weakly so a pending ad callback does not keep a closed activity in memory.
        // onAdClosed checks for a cleared reference.
        this.target = new WeakReference(peopleInSpaceActivity);
    }


    /**
     * Always zero, as are getOffset and getMaxAge below, so this timeline role reports no delay,
     * offset or age whatever it is given.
     */
    @Override
    public long getDelay(long j) {
        return 0;
    }


    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // The payload call runs first and the second call runs after it. The task completes
            // with null only once both have returned.
            ServiceHandler serviceClient = (ServiceClient) obj;
            // target must be a ConfigRequest, and its payload is the only data written into the
            // first parcel.
            RemoteService remoteService = (RemoteService) serviceClient.getService();
            ConfigRequest configRequest = (ConfigRequest) this.target;
            Parcel zza = remoteService.zza();
            zzc.zze(zza, configRequest.payload);
            remoteService.zzd(18, zza);
            // The service is fetched from the client again for the second call, and that call
            // sends an empty parcel.
            RemoteService remoteService2 = (RemoteService) serviceClient.getService();
            remoteService2.zzd(17, remoteService2.zza());
            ((TaskCompletionSource) obj2).setResult(null);
        } catch (Throwable th) {
            // rethrowUnchecked never returns. The throw here only satisfies the compiler. Checked
            // exceptions leave unwrapped.
            throw rethrowUnchecked(th);
        }
    }


    /**
     * Ignores the first argument, e.g. (5, 9) gives 9.
     */
    @Override
    public long pickSecond(long j, long j2) {
        return j2;
    }


    @Override
    public Track getItem(long applicationType) {
        // The argument is ignored. The same target is returned for every id.
        return (Track) this.target;
    }


    @Override
    public long getOffset(long j, long j2) {
        return 0;
    }


    @Override
    public void onResult(ConnectionResult connectionResult) {
        // Status code 0 counts as success. Any other code goes to the failure listener. It is
        // dropped when no listener is set.
        boolean z = connectionResult.statusCode == 0;
        ServiceHandler serviceHandler = (ServiceHandler) this.target;
        if (z) {
            // On success the remote service is requested with no account and with the handler's
            // own scopes.
            serviceHandler.getRemoteService(null, serviceHandler.getScopes());
        } else if (ServiceHandler.getConnectionFailedListener(serviceHandler) != null) {
            ServiceHandler.getConnectionFailedListener(serviceHandler).onConnectionFailed(connectionResult);
        }
    }


    /**
     * Reports one span for every id.
     */
    @Override
    public int getSpanCount(long j) {
        return 1;
    }


    @Override
    public boolean isEnabled() {
        return true;
    }


    @Override
    public long getMaxAge() {
        return 0;
    }


    public void dispatchEvent(ListenerEvent event) {
        // Iterating a CopyOnWriteArrayList walks a snapshot. Targets added or removed during
        // dispatch cause no ConcurrentModificationException. Each event is posted to that target's
        // own handler, so delivery is asynchronous.
        for (EventTarget eventTarget : (CopyOnWriteArrayList<EventTarget>) this.target) {
            // Each target gets its own PendingTaskLib of kind 2, holding that target and the same
            // event object.
            eventTarget.handler.post(new PendingTaskLib(2, eventTarget, event));
        }
    }


    @Override
    public void onAdClosed() {
        PeopleInSpaceActivity peopleInSpaceActivity = (PeopleInSpaceActivity) ((WeakReference) this.target).get();
        // Only touches the activity while it is still alive. Otherwise it reports that the weak
        // reference was cleared.
        if (peopleInSpaceActivity != null && !peopleInSpaceActivity.isFinishing() && !peopleInSpaceActivity.isDestroyed()) {
            IssLiveUtils.logDebug("InterstitialTrack", "Modules List onAdClosed called");
            // The interstitial is reset before leaving the screen, while the activity still
            // exists.
            peopleInSpaceActivity.interstitialManager.resetInterstitial();
            peopleInSpaceActivity.onBackPressed();
            return;
        }
        try {
            // The log call has its own try, so a failure there is recorded and the weak-reference
            // report below still runs.
            CrashReporter.getInstance().log(ActivityMonitor.class.getName());
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        StringUtils2.reportWeakReference(CrashReporter.getInstance());
    }


    /**
     * Stores the loaded ad in the loader's concurrent map under the config id, replacing any
     * earlier entry with that id. target must be a PendingTask2 whose primary, secondary and
     * tertiary slots hold the loader, the entry and the config.
     */
    @Override
    public void onAdLoaded() {
        PendingTask2 pendingTask2 = (PendingTask2) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) pendingTask2.primary).loadedAds).put(((AdConfig) pendingTask2.tertiary).id, (AdEntry) pendingTask2.secondary);
    }


    /**
     * Folds a new change into the pending change for the same key, so each key holds one net
     * change. Works only when target is a HashMap.
     */
    public void applyChildChange(ChildChange childChange) {
        // Both checks run before the map is read, so a rejected change leaves the pending changes
        // untouched.
        Assertions.check("Only child changes supported for tracking", childChange.changeType == ChangeType.CHILD_ADDED || childChange.changeType == ChangeType.CHILD_CHANGED || childChange.changeType == ChangeType.CHILD_REMOVED);
        Assertions.check(!childChange.childKey.equals(DataKey.RESERVED_KEY));
        HashMap hashMap = (HashMap) this.target;
        if (!hashMap.containsKey(childChange.childKey)) {
            hashMap.put(childChange.childKey, childChange);
            return;
        }
        // The map holds at most one change per key, so the stored change is always the earlier one
        // and childChange the later one. For example, changed(old A, new B) then changed(old B,
        // new C) folds to changed(old A, new C).
        ChildChange childChange2 = (ChildChange) hashMap.get(childChange.childKey);
        ChangeType changeType = childChange2.changeType;
        ChangeType changeType2 = childChange.changeType;
        DataKey dataKey = childChange.childKey;
        ChangeType changeType3 = ChangeType.CHILD_ADDED;
        IndexedNode indexedNode = childChange.node;
        // Removed then added becomes changed. The removed node becomes the old value.
        if (changeType2 == changeType3 && changeType == ChangeType.CHILD_REMOVED) {
            hashMap.put(childChange.childKey, new ChildChange(ChangeType.CHILD_CHANGED, indexedNode, dataKey, null, childChange2.node));
            return;
        }
        ChangeType changeType4 = ChangeType.CHILD_REMOVED;
        // Added then removed cancels out, and the key is dropped.
        if (changeType2 == changeType4 && changeType == changeType3) {
            hashMap.remove(dataKey);
            return;
        }
        IndexedNode indexedNode2 = childChange2.oldNode;
        // Changed then removed becomes removed with the first old node, the value before any
        // change.
        if (changeType2 == changeType4 && changeType == ChangeType.CHILD_CHANGED) {
            hashMap.put(dataKey, new ChildChange(changeType4, indexedNode2, dataKey, null, null));
            return;
        }
        // Added then changed stays added, with the newest node.
        if (changeType2 == ChangeType.CHILD_CHANGED && changeType == changeType3) {
            hashMap.put(dataKey, new ChildChange(changeType3, indexedNode, dataKey, null, null));
        } else if (changeType2 == ChangeType.CHILD_CHANGED && changeType == ChangeType.CHILD_CHANGED) {
            // Two changes keep the newest node and the oldest old node.
            hashMap.put(dataKey, new ChildChange(ChangeType.CHILD_CHANGED, indexedNode, dataKey, null, indexedNode2));
        } else {
            // Added twice, removed twice, changed after removal, and added after a change are all
            // rejected.
            throw new IllegalStateException("Illegal combination of changes: " + childChange + " occurred after " + childChange2);
        }
    }


    /**
     * Generic rethrow: the cast is unchecked, so a checked Throwable escapes without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Generic constructor: target is whatever the caller passes, so the caller decides which role
     * methods are usable.
     */
    public MultiCallbackHandlerLib(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }


    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        ChatFragment chatFragment = (ChatFragment) this.target;
        // Does nothing when the chat is hosted by any activity other than MainActivity.
        if (chatFragment.getHostActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) chatFragment.getHostActivity();
            // For false the final state is true. For true the state is set to false here and set
            // to false again below.
            mainActivity.setChatFullscreenState(!fullscreen);
            // On entering fullscreen, the final state passed is false, and ads are restored and
            // rescheduled.
            if (fullscreen) {
                mainActivity.setChatFullscreenState(false);
                mainActivity.restoreAdsAfterPip();
                mainActivity.scheduleAdRefresh();
            }
        }
    }

    @Override
    public void onFullscreenToggle(boolean fullscreen, boolean manual) {
        // The manual flag travels inside the task, built with kind 0 and a reference to this
        // handler.
        FullscreenTask fullscreenTask = new FullscreenTask(this, manual, 0);
        FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) this.target;
        // The task is only posted. refresh runs at once on the calling thread and may finish
        // before the posted task runs.
        fullScreenImageActivity.runOnUiThread(fullscreenTask);
        fullScreenImageActivity.realtimeListener.refresh();
    }


    @Override
    public boolean matches(View view) {
        // Moves the pager to the next page
        int next = ((ViewPager2) view).getCurrentItem() + 1;
        // The index comes from the view passed in, but the pager moved is the one held by target.
        // For example, a view on page 2 sends target's pager to page 3 with a smooth scroll, and
        // only while that pager accepts user input.
        ViewPager2 viewPager = (ViewPager2) ((ImageProvider) this.target).viewPager;
        if (viewPager.isUserInputEnabled()) {
            viewPager.setCurrentItem(next, true);
        }
        // Returns true whether or not the pager moved.
        return true;
    }
}
