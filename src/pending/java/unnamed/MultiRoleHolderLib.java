/*
 * Packs many unrelated callback roles into one class with two untyped slots, first and second,
 * plus a kind. Each callback casts the slots to its own types, so a holder only works for the
 * callbacks that its constructor and slot contents fit. kind picks the slot shapes in the
 * one-argument constructor and the branches in onError and onDataSnapshot; other methods fix their
 * slot types. getOrCreateList and findSubscribers share one registry under the holder's monitor:
 * keys in first-use order in first, and a list per key in second.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Parcel;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.UserStories;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import j$.util.List$_EL;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

// Holds the MultiRoleHolder roles that only bundled library code starts, or that nothing starts; stays out of the build.
public final class MultiRoleHolderLib
        implements
        MessageProcessor,
        ValueEventListener,
        ResultListener2,
        Continuation,
        TimedEventSource,
        PurchaseSuccessListener,
        StoryCallback,
        WindowInsetsListener2,
        RewardedAdEventListener,
        DownloadListener,
        LocationSource,
        zza {
    /**
     * Apart from the constructor switch, only onError and onDataSnapshot read it. There 1 is the
     * forwarding case and every other value takes the stories path.
     */
    public final int kind;
    /**
     * Assigned once by each constructor and never replaced. The kind-21 constructor can leave it
     * null.
     */
    public final Object first;
    /**
     * Not final, because zza on another holder writes a bitmap into this slot after construction.
     */
    public Object second;

    /**
     * The arguments cross over: the second argument is stored in second and the third in first.
     */
    public MultiRoleHolderLib(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Kind 6 gets a map in first and no second. Every other kind gets a list in first and a map in
     * second, which is the shape getOrCreateList and findSubscribers expect.
     */
    public MultiRoleHolderLib(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 6:
                this.first = new HashMap();
                this.second = null;
                break;
            default:
                this.first = new ArrayList();
                this.second = new HashMap();
                break;
        }
    }

    /**
     * Both slots refer to the same database, first directly and second through the initializer
     * built from it.
     */
    public MultiRoleHolderLib(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 15;
        this.first = workDatabase_Impl;
        this.second = new DatabaseInitializer(workDatabase_Impl, 3);
    }

    public MultiRoleHolderLib(MediationRewardedAdCallback mediationRewardedAdCallback, ErrorConverter errorConverter) {
        this.kind = 16;
        // Only errorConverter is null-checked. A null callback is stored anyway and fails later,
        // when an ad event casts and calls it.
        NullChecks.checkParameterNotNull(errorConverter, "errorConverter");
        this.first = mediationRewardedAdCallback;
        this.second = errorConverter;
    }

    /**
     * The boolean is accepted but not stored.
     */
    public MultiRoleHolderLib(Object obj, Object obj2, boolean z, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Stores the app ID in first and the namespace list in second, the layout that buildCastUrl
     * reads from a MultiRoleHolder.
     */
    public MultiRoleHolderLib(String str, List list) {
        this.kind = 22;
        this.first = str;
        this.second = list;
    }

    public MultiRoleHolderLib(OptionalValue optionalValue) {
        this.kind = 21;
        // A null wrapper leaves first null, and second stays null either way.
        this.first = optionalValue == null ? null : optionalValue.value;
    }

    /**
     * The holder argument is not kept; only the string and the adapter are stored.
     */
    public MultiRoleHolderLib(ActivityFragmentHolder activityFragmentHolder, String str, ListenerAdapter listenerAdapter) {
        this.kind = 7;
        this.first = str;
        this.second = listenerAdapter;
    }

    /**
     * Builds a slash-separated string with an app-ID part and a namespace part, each left empty
     * when absent. For example, ID "abc1" with namespaces ["x"] gives
     * "com.google.android.gms.cast.CATEGORY_CAST/ABC1/x//ALLOW_IPV6". With both null it gives
     * "...CATEGORY_CAST////ALLOW_IPV6".
     */
    public static String buildCastUrl(MultiRoleHolder multiRoleHolder) {
        StringBuilder sb = new StringBuilder("com.google.android.gms.cast.CATEGORY_CAST");
        String str = (String) multiRoleHolder.first;
        if (str != null) {
            String upperCase = str.toUpperCase(Locale.ROOT);
            // Lowercase hex is accepted because the test runs after uppercasing. An empty ID
            // fails, because the pattern needs at least one character.
            if (!upperCase.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: ".concat(str));
            }
            // The ID is written in uppercase, so "abc1" and "ABC1" give the same string.
            sb.append("/");
            sb.append(upperCase);
        }
        Collection<String> collection = (List<String>) multiRoleHolder.second;
        if (collection != null) {
            // A null list means there is no namespace part, but a non-null empty list is rejected.
            if (collection.isEmpty()) {
                throw new IllegalArgumentException("Must specify at least one namespace");
            }
            // Adds an empty app-ID part so the namespaces still land after the second slash.
            if (str == null) {
                sb.append("/");
            }
            sb.append("/");
            boolean z = true;
            for (String str2 : collection) {
                // checkNamespace runs on the raw name before any escaping, so its rules apply to
                // the unescaped text.
                ObjectUtils.checkNamespace(str2);
                if (!z) {
                    // Namespaces are joined with commas and no trailing separator; for example, ID
                    // "abc1" with ["x", "y"] gives ".../ABC1/x,y//ALLOW_IPV6".
                    sb.append(",");
                }
                // A name that does not fit the pattern is escaped one character at a time.
                // Anything outside letters, digits, '_', '-', '.' and ':' becomes '%' plus four
                // lowercase hex digits, so a space becomes "%0020".
                if (!ObjectUtils.NAMESPACE_PATTERN.matcher(str2).matches()) {
                    StringBuilder sb2 = new StringBuilder(str2.length());
                    for (int i = 0; i < str2.length(); i++) {
                        char charAt = str2.charAt(i);
                        if (charAt < 'A' || charAt > 'Z') {
                            if ((charAt < 'a' || charAt > 'z') && ((charAt < '0' || charAt > '9') && charAt != '_' && charAt != '-' && charAt != '.' && charAt != ':')) {
                                sb2.append(String.format("%%%04x", Integer.valueOf((int) charAt)));
                            } else {
                                sb2.append(charAt);
                            }
                        } else {
                            sb2.append(charAt);
                        }
                    }
                    str2 = sb2.toString();
                }
                sb.append(str2);
                z = false;
            }
        }
        // With neither part present, this slash and the next one stand for the two empty parts.
        if (str == null && collection == null) {
            sb.append("/");
        }
        // With an ID but no namespace list, only this slash is added, so ID "abc1" alone gives
        // ".../ABC1///ALLOW_IPV6".
        if (collection == null) {
            sb.append("/");
        }
        sb.append("//ALLOW_IPV6");
        return sb.toString();
    }

    @Override
    public void processMessage() {
        // second holds the fragment and first the message.
        final UnreadMessagesFragment unreadMessagesFragment = (UnreadMessagesFragment) this.second;
        final FriendlyMessage friendlyMessage = (FriendlyMessage) this.first;
        // The message is marked read and saved locally before being handed to the chat callback,
        // and the snackbar comes last.
        UnreadMessagesFragment.markReadAndSave(unreadMessagesFragment, friendlyMessage);
        unreadMessagesFragment.chatCallback.saveMessage(friendlyMessage, false);
        UnreadMessagesFragment.showCloseWindowSnackbar(unreadMessagesFragment);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            MultiRoleHolder multiRoleHolder = this;
            // first holds the request that owns the lock and the pending source, and second holds
            // the string sent over the binder.
            ConfigRequest configRequest = (ConfigRequest) (multiRoleHolder).first;
            String str = (String) multiRoleHolder.second;
            ServiceHolder serviceHolder = (ServiceHolder) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            // Fails with an exception before anything is written to the parcel if the device is
            // not connected.
            Preconditions2.checkState("Not connected to device", configRequest.isConnected());
            com.google.android.gms.internal.cast.zza service = (RemoteService) serviceHolder.getService();
            // The string is written and sent before the pending check below, so a call that is
            // later failed with 2001 has still reached the service.
            Parcel parcel = service.zza();
            parcel.writeString(str);
            service.zzd(5, parcel);
            // Only one source may wait at a time. A later call made while one is still pending is
            // failed with status 2001 and does not replace it.
            synchronized (configRequest.lock) {
                if (configRequest.pendingSource == null) {
                    configRequest.pendingSource = taskCompletionSource;
                } else {
                    taskCompletionSource.setException(AppUtilities.toApiException(new Status(2001, null, null, null)));
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int findTrackIndex(long j) {
        // second is an array of times searched by position.
        long[] jArr = (long[]) this.second;
        int i = AudioUtil.binarySearchCeil(jArr, j, false, false);
        // Returns -1 instead of an index past the end of the array.
        if (i < jArr.length) {
            return i;
        }
        return -1;
    }

    /**
     * Records each key once in first, keeping the order of first use, and creates the key's list
     * in second on first request. The returned list is the one stored in the map, so callers add
     * to it directly.
     */
    public synchronized List getOrCreateList(String str) {
        // The lock is this holder, which findSubscribers also takes, so that scan sees a key and
        // its list together. Additions that callers make to the returned list happen after the
        // lock is released.
        List list;
        MultiRoleHolder multiRoleHolder = this;
        // contains scans first linearly, so each call costs time proportional to the number of
        // keys recorded so far.
        if (!((ArrayList) multiRoleHolder.first).contains(str)) {
            ((ArrayList) multiRoleHolder.first).add(str);
        }
        list = (List) ((HashMap) multiRoleHolder.second).get(str);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) multiRoleHolder.second).put(str, list);
        }
        return list;
    }

    @Override
    public void onError(DatabaseError databaseError) {
        // Kind 1 forwards the error to the wrapped listener. The other kinds log it and post work
        // to the UI thread, and drop it when the fragment has no activity.
        switch (this.kind) {
            case 1:
                ((ValueEventListener) this.first).onError(databaseError);
                return;
            default:
                AppHelpers.logError("loadAllActiveStories - Error: " + databaseError.message);
                ListenerAdapter listenerAdapter = (ListenerAdapter) this.second;
                StoryUser storyUser = (StoryUser) listenerAdapter.target;
                if (storyUser.getActivity() != null) {
                    storyUser.getActivity().runOnUiThread(new TaskRunner3Lib(listenerAdapter, 24));
                    return;
                }
                return;
        }
    }

    @Override
    public void onDataChunk(String str, long j, int i, InstallerFactory installerFactory, long j2, long j3) {
        ((DownloadState) this.second).activeRequest = null;
        DownloadListener downloadListener = (DownloadListener) this.first;
        if (downloadListener != null) {
            downloadListener.onDataChunk(str, j, i, installerFactory, j2, j3);
        }
    }

    /**
     * Walks event types in the order they were first registered. It collects each subscriber type
     * once when the subscription's event type is eventClass or a supertype of it, and its
     * subscriber type is clsWithHandlers or a subtype. Returns an empty list when nothing matches.
     */
    public synchronized ArrayList findSubscribers(Class eventClass, Class clsWithHandlers) {
        ArrayList arrayList;
        MultiRoleHolder multiRoleHolder = this;
        arrayList = new ArrayList();

        // first is the key list that getOrCreateList builds and second its map of lists. The scan
        // therefore follows key registration order and, within a key, list order.
        ArrayList<String> eventTypes = (ArrayList<String>) multiRoleHolder.first;
        int size = eventTypes.size();
        for (int i = 0; i < size; i++) {
            final String eventType = eventTypes.get(i);
            final List subscriptions = (List) ((HashMap) multiRoleHolder.second).get(eventType);
            if (subscriptions == null) {
                // If there are no subscriptions for this eventType then skip it
                continue;
            }
            for (Iterator it = subscriptions.iterator(); it.hasNext(); ) {
                final Subscription subscription = (Subscription) it.next();
                // For example, a subscription whose event type is Object matches an eventClass of
                // String, while one for String does not match an eventClass of Object.
                final boolean eventTypeMatch = subscription.eventType.isAssignableFrom(eventClass);
                final boolean subscriberTypeMatch = clsWithHandlers.isAssignableFrom(subscription.subscriberType);
                final boolean eventAndSubscriberMatch = eventTypeMatch && subscriberTypeMatch;
                // contains scans the result linearly. The first match fixes each subscriber type's
                // position in the returned list.
                final boolean isUniqueSubscriber = !arrayList.contains(subscription.subscriberType);
                if (eventAndSubscriberMatch) {
                    if (isUniqueSubscriber) {
                        arrayList.add(subscription.subscriberType);
                    }
                }
            }
        }

        return arrayList;
    }

    @Override
    public void onProgress(String str, long j, long j2, long j3) {
        // Unlike onDataChunk, this leaves the download state in second untouched and forwards only
        // when first is set.
        DownloadListener downloadListener = (DownloadListener) this.first;
        if (downloadListener != null) {
            downloadListener.onProgress(str, j, j2, j3);
        }
    }

    @Override
    public List getCuesAt(long j) {
        // second holds the times and first a parallel array of entries. A -1 index or a null slot
        // gives an empty list.
        int iC = AudioUtil.binarySearchFloor((long[]) this.second, j, false);
        if (iC != -1) {
            PathBuilder pathBuilder = ((PathBuilder[]) this.first)[iC];
            if (pathBuilder != null) {
                return Collections.singletonList(pathBuilder);
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public void onShow() {
        MultiRoleHolder multiRoleHolder1 = this;
        Session session = (Session) multiRoleHolder1.second;
        BillingHelper billingHelper = session.billingHelper;
        // Throws NullPointerException here if the session has no billing helper.
        billingHelper.getClass();
        // The purchase error listener is cleared before the billing flow starts.
        BillingHelper.setPurchaseErrorListener(null);
        TaskRunnable task = (TaskRunnable) multiRoleHolder1.first;
        Activity activity = session.activity;
        // The UI-thread runnable is posted only after startBillingFlow returns, and it runs on the
        // session's activity.
        Assertions2.startBillingFlow(activity, billingHelper, task);
        activity.runOnUiThread(new TaskRunnableLib(this, 27));
    }

    @Override
    public void onResult(String str, String str2) {
        DatabaseError databaseError = DatabaseImpl.createError(str, str2);
        // The error built from the two strings is turned into events by first, and the database
        // held in second posts them.
        List listU = ((MultiHandler) first).collectEvents(databaseError);
        ((DatabaseImpl) ((RoomDatabaseHelper) second).database).postEvents(listU);
    }

    @Override
    public long getTimeAt(int i) {
        // The index must be within 0 and the array length minus one.
        Assertions2.checkArgument(i >= 0);
        long[] jArr = (long[]) this.second;
        Assertions2.checkArgument(i < jArr.length);
        return jArr[i];
    }

    @Override
    public void onAdClicked() {
        MediationRewardedAdCallback mediationRewardedAdCallback = (MediationRewardedAdCallback) this.first;
    }

    /**
     * Dismissal reaches the mediation callback as onAdClosed.
     */
    @Override
    public void onAdDismissed() {
        ((MediationRewardedAdCallback) first).onAdClosed();
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        // A null error is rejected first, and getClass on second throws if no converter is stored.
        // The error code comes from toErrorCode(null), so it never depends on the incoming error.
        NullChecks.checkParameterNotNull(adError, "adError");
        ((ErrorConverter) second).getClass();
        // The error is rewrapped under the domain "com.yandex.mobile.ads", keeping its
        // description.
        com.google.android.gms.ads.AdError adError1 = new com.google.android.gms.ads.AdError(
                AdErrorMapper.toErrorCode(null),
                adError.getDescription(),
                "com.yandex.mobile.ads");
        ((MediationRewardedAdCallback) this.first).onAdFailedToShow(adError1);
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
        MediationRewardedAdCallback mediationRewardedAdCallback = (MediationRewardedAdCallback) this.first;
    }

    /**
     * Showing the ad reaches the mediation callback as the start of video playback.
     */
    @Override
    public void onAdShown() {
        ((MediationRewardedAdCallback) first).onVideoStart();
    }

    @Override
    public void onRewarded(Reward reward) {
        NullChecks.checkParameterNotNull(reward, "reward");
        // A null reward is rejected before it is wrapped and forwarded.
        CallbackAdapter2Lib callbackAdapter2 = new CallbackAdapter2Lib(reward, 19);
        ((MediationRewardedAdCallback) this.first).onUserEarnedReward(callbackAdapter2);
    }

    @Override
    public void onDataSnapshot(DataSnapshot dataSnapshot) {
        // Kind 1 removes itself before forwarding, so the wrapped listener receives a single
        // snapshot.
        switch (this.kind) {
            // Kind 1 needs second to be the MixedServiceHelperLib holding this listener and first
            // the wrapped ValueEventListener.
            case 1:
                ((MixedServiceHelperLib) this.second).removeListener(this);
                ((ValueEventListener) this.first).onDataSnapshot(dataSnapshot);
                return;
            default:
                dataSnapshot.getKey();
                AppHelpers.getUptimeLabel();
                List arrayList = new ArrayList();

                SequenceIterable iterable = dataSnapshot.getChildren();
                // For other kinds, first is the current user's ID and second is a ListenerAdapter
                // whose target is the StoryUser fragment.
                String currentUserId = (String) this.first;
                while (iterable.iterator.hasNext()) {
                    StoryEntry storyEntry = (StoryEntry) iterable.iterator.next();
                    iterable.source.path.child(storyEntry.key.name);
                    // Each child's value is converted to UserStories, and a child that converts to
                    // null is skipped without error.
                    UserStories userStories = (UserStories) JsonMapper.convert(IndexedNode.from(storyEntry.value).node.getValue(), UserStories.class);
                    if (userStories != null) {
                        // Expired stories are dropped first, so users left with only expired
                        // stories are excluded.
                        userStories.removeExpiredStories();

                        // has at least one active story
                        if (userStories.hasActiveStories()) {
                            userStories.updateUnviewedStatus(currentUserId);
                            arrayList.add(userStories);
                        }
                    }
                }
                arrayList.size();
                AppHelpers.getUptimeLabel();
                // The list is sorted by the current user's ID before it is handed to the UI
                // thread. It is dropped when the fragment has no activity.
                List$_EL.sort(arrayList, new StoryComparator(this, currentUserId));
                ListenerAdapter listenerAdapter = (ListenerAdapter) this.second;
                StoryUser storyUser = (StoryUser) listenerAdapter.target;
                if (storyUser.getActivity() != null) {
                    storyUser.getActivity().runOnUiThread(new UiActionLib(4, listenerAdapter, arrayList));
                    return;
                }
                return;
        }
    }

    @Override
    public int size() {
        // Counts the times in second, the same array that getTimeAt and findTrackIndex index into.
        return ((long[]) this.second).length;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insetsCompat) {
        // first holds a holder whose payload is the BottomSheetBehavior and whose flag turns on
        // the gesture-inset path. second holds the view's initial paddings.
        MultiTypeHolder2 holder = (MultiTypeHolder2) first;

        LoadResult loadInitialParams = (LoadResult) this.second;
        // start, end and bottom are the view's initial paddings, and each padding is rebuilt from
        // them so repeated insets do not add up.
        int i = loadInitialParams.start;
        int i2 = loadInitialParams.end;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.payload;
        // s is written on every call, before any side flag is checked.
        int iD = insetsCompat.getGestureInsetBottom();
        bottomSheetBehavior.s = iD;
        WeakHashMap weakHashMap = ViewCompat.animatorMap;
        // Layout direction 1 is right-to-left.
        boolean z = view.getLayoutDirection() == 1;
        int i3 = loadInitialParams.bottom;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // n, o and p each gate one side. A side whose flag is off keeps the view's current padding
        // rather than the initial one.
        if (bottomSheetBehavior.n) {
            bottomSheetBehavior.r = insetsCompat.getSystemWindowInsetBottom();
            paddingBottom = i3 + bottomSheetBehavior.r;
        }
        if (bottomSheetBehavior.o) {
            // Left padding starts from the end padding in right-to-left layouts and from the start
            // padding otherwise, plus the inset. For example, left-to-right with start 16 and
            // inset 24 gives 40.
            paddingLeft = (z ? i2 : i) + insetsCompat.getSystemWindowInsetLeft();
        }
        if (bottomSheetBehavior.p) {
            if (z) {
                // In right-to-left layouts the right side starts from the start padding; for
                // example, RTL with start 16 and right inset 8 gives right padding 24.
                i2 = i;
            }
            paddingRight = insetsCompat.getSystemWindowInsetRight() + i2;
        }
        // The top padding stays as the view already has it.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (holder.flag) {
            bottomSheetBehavior.l = insetsCompat.impl.getMandatoryGestureInsets().bottom;
        }
        // K() runs only on the paths that wrote r or l. Writing s alone does not trigger it.
        if (bottomSheetBehavior.n || holder.flag) {
            bottomSheetBehavior.K();
        }
        // The same insets object is returned unconsumed, so children still receive the full
        // insets.
        return insetsCompat;
    }

    @Override
    public Object then(Task task) {
        final SunSatelliteHelper satHelper = (SunSatelliteHelper) first;
        final Pair key = (Pair) this.second;
        // The pending entry is removed under the helper's lock whether the task succeeded or not.
        // The task itself is returned as the result.
        synchronized (satHelper) {
            satHelper.secondary.remove(key);
        }
        // Returning the task itself passes its outcome, success or failure, unchanged to the next
        // continuation.
        return task;
    }

    @Override
    public boolean onPreferenceChange(Preference preference) {
        ((PreferenceGroup) first).U = Integer.MAX_VALUE;

        PreferenceUpdater preferenceUpdater = (PreferenceUpdater) this.second;
        Handler handler = preferenceUpdater.handler;
        final TaskRunnable5 runnable = preferenceUpdater.refreshRunnable;

        // Removing the callback before posting leaves only one pending refresh when changes come
        // quickly.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        return true;
    }

    @Override
    public void zza(Bitmap bitmap) {
        // first here is a MultiRoleHolder, not this class, and its second slot is overwritten with
        // the bitmap.
        MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.first;
        // The bitmap is stored in the inner holder before that holder is handed to the service and
        // b() runs.
        multiRoleHolder.second = bitmap;
        MediaNotificationService service = (MediaNotificationService) this.second;
        service.m = multiRoleHolder;
        service.b();
    }

    // rethrows checked exceptions from the binder call without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the same throwable propagates. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
