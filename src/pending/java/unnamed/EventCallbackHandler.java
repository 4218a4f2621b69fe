package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.entity.OnlineUser;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One class serves many callback interfaces. `kind` selects the behaviour, and `target` must hold
 * the object that behaviour casts to. A kind paired with the wrong target type fails with
 * ClassCastException on the first callback.
 */
public final class EventCallbackHandler implements ValueEventListener, MenuCallback, ModelLoaderFactory, AssetFontLoader, TimelineSource, FontProvider, ValueListener, ReadyListener, HostProvider, ViewListener, AdLoadListener, FrameListener, ErrorListener {
    public final int kind;
    public Object target;

    /**
     * For every kind except 19, target starts as an empty HashMap. For kind 19 it stays null.
     */
    public EventCallbackHandler(int i) {
        this.kind = i;
        switch (this.kind) {
            case 19:
                return;
            default:
                this.target = new HashMap<>();
                new HashMap<>();
                return;
        }
    }

    /**
     * Wraps an existing target. The kind decides which type it is cast to in each callback.
     */
    public EventCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only kind 15 appends the fragment host. Every other kind prints the default object text.
     */
    public final String toString() {
        switch (this.kind) {
            case 15:
                return super.toString() + "{fragment=" + ((FragmentHost) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onError(String str, int i, IOException iOException, byte[] bArr, Map map) {
        ((DataLoader) this.target).onError(str, i, iOException, bArr, map);
    }

    /**
     * Copies the builder's fields into a new Snapshot. The constructor takes the four nodes first,
     * then the two edges, then the state, which is not the order they are read here.
     */
    @Override
    public final Object createSnapshot() {
        Object empty = Snapshot.EMPTY;
        SnapshotBuilder snapshotBuilder = (SnapshotBuilder) this.target;
        Node nodeA = (Node) snapshotBuilder.nodeA;
        Edge edgeE = (Edge) snapshotBuilder.edgeE;
        Edge edgeF = (Edge) snapshotBuilder.edgeF;
        Node nodeB = (Node) snapshotBuilder.nodeB;
        Node nodeC = (Node) snapshotBuilder.nodeC;
        Node nodeD = (Node) snapshotBuilder.nodeD;
        SessionState state = (SessionState) snapshotBuilder.state;
        return new Snapshot(nodeA, nodeB, nodeC, nodeD, edgeE, edgeF, state);
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Kind 0 only logs. Kind 10 logs and hands back an empty list, so the waiting caller still
        // gets a result. Every other kind treats target as the gallery activity.
        switch (this.kind) {
            case 0: {
                Log.w("onlineUserDatabaseUtil", "Failed to read value.", databaseError.getCause());
                return;
            }
            case 10: {
                Log.e("NasaScheduledEventsDB", "Error fetching scheduled NASA events: ", databaseError.getCause());
                ScheduleCallback scheduleCallback = (ScheduleCallback) this.target;
                if (scheduleCallback != null) {
                    scheduleCallback.onScheduled(Collections.EMPTY_LIST);
                }
                return;
            }
            default: {
                UserArchivedGalleryActivity activity = (UserArchivedGalleryActivity) this.target;
                // Skips all UI work once the activity is destroyed or finishing, so views and
                // toasts are never touched on a screen that is going away.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    AppHelpers.logWarning("loadArchivedItems onCancelled: " + databaseError.message);
                    View view = activity.progressBar;
                    if (view != null) {
                        // 8 is View.GONE, and the toast length 0 is Toast.LENGTH_SHORT.
                        view.setVisibility(8);
                    }
                    Toast.makeText(activity, activity.getString(R.string.upload_error), 0).show();
                }
                return;
            }
        }
    }

    @Override
    public final void onRemoteConfigReady() {
        IssLiveUtils.logDebug("RemoteConfig", "TV remote config ready");
        int screenState = TvMainActivity.screenState;
        // Config, streams and overlays are refreshed before the browser and any cached remote
        // events are redrawn.
        TvMainActivity activity = (TvMainActivity) this.target;
        activity.updateFromConfig();
        activity.updateStreams();
        activity.updateOverlays();
        ChannelBrowser browser = activity.browser;
        if (browser != null) {
            browser.refresh();
        }
        RemoteEventsValue remoteEvents = activity.remoteEvents;
        if (remoteEvents != null) {
            activity.showRemoteEvents(remoteEvents);
        }
        // Returns without subscribing when TvUtils says to skip remote events, or when a watcher
        // already exists. Later calls therefore never add a second listener.
        if (TvUtils.shouldSkipRemoteEvents(activity) || activity.remoteEventsWatcher != null) {
            return;
        }
        // Subscribe once to the "remote-events" node
        ListenerHolder holder = new ListenerHolder(6);
        // The watcher is stored before the listener is added, so any later call stops at the check
        // above.
        activity.remoteEventsWatcher = holder;
        holder.callback = new DeferredCallback(activity, 16);
        Query query = RemoteDatabase.getInstance().getReference("remote-events");
        holder.query = query;
        query.keepSynced(true);
        ((DatabaseReference) holder.query).addValueEventListener((ValueEventCallback) holder.listener);
    }

    @Override
    public final Object getHost() {
        return this.target;
    }

    @Override
    public final void onPrepareMenu(MenuBuilder menuBuilder) {
        // Forwards menu preparation to the menu view's callback when one is set. Otherwise it does
        // nothing.
        MenuCallback callback = ((ActionMenuView) this.target).w;
        if (callback != null) {
            callback.onPrepareMenu(menuBuilder);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The icons are always animated in. Only a visible change hosted by MainActivity also
        // leaves chat fullscreen, restores ads and schedules an ad refresh.
        ChatViolationsDialogFragment fragment = (ChatViolationsDialogFragment) this.target;
        IssLiveUtils.swapToFirst(fragment.smileyIcon, fragment.keyboardIcon);
        if (visible && fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.setChatFullscreenState(false);
            activity.restoreAdsAfterPip();
            activity.scheduleAdRefresh();
        }
    }

    @Override
    public final ModelRequest createRequest(TranslationHelper requestBuilder) {
        return new ModelRequestImpl(0, (AssetManager) this.target, this);
    }

    /**
     * Returns false when the menu view has no click listener. If `toolbar.H.a()` returns true, the
     * click counts as handled without asking the item listener.
     */
    @Override
    public final boolean onMenuItemClick(MenuBuilder subMenu, MenuItem item) {
        MenuItemClickListener listener = ((ActionMenuView) this.target).B;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarMenuClickListener) listener).toolbar;
            boolean onMenuItemSelected;
            if (toolbar.H.a()) {
                onMenuItemSelected = true;
            } else {
                ToolbarItemListener itemListener = toolbar.J;
                onMenuItemSelected = itemListener != null ? ((ToolbarBarController) ((ActionBarItemListener) itemListener).owner).callbackWrapper.wrapped.onMenuItemSelected(0, item) : false;
            }
            if (onMenuItemSelected) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final TypefaceHolder loadFont(AssetManager assetManager, String str) {
        return new TypefaceLoader(assetManager, str, 0);
    }

    @Override
    public final void onAdLoaded() {
        // Stores the loaded entry in the loader's cache under the config key, replacing any
        // earlier entry for that key. ConcurrentHashMap rejects null keys and values, so both must
        // be set before this fires.
        PendingAdTask task = (PendingAdTask) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) task.primary).cache).put(((AdConfig) task.tertiary).key, (AdEntry) task.secondary);
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the snapshot value is the online count.
                long longValue = dataSnapshot.getLongValue();
                OnlineUserListenerState onlineUserListenerState = (OnlineUserListenerState) this.target;
                if (longValue == 0L) {
                    // No users counted: write own presence entry again, at most every 3 seconds
                    if (onlineUserListenerState.enabled && onlineUserListenerState.userId != null && onlineUserListenerState.name != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Example: last write at 10000 ms and now 12500 ms gives 2500 ms, so the
                        // write is skipped. At 13000 ms it is written again.
                        if (currentTimeMillis - onlineUserListenerState.lastWrite >= 3000L) {
                            onlineUserListenerState.lastWrite = currentTimeMillis;
                            onlineUserListenerState.databaseRef.child(onlineUserListenerState.basePath + "/" + onlineUserListenerState.userId).setValue(new OnlineUser(onlineUserListenerState.name, onlineUserListenerState.userId));
                        }
                    }
                } else {
                    onlineUserListenerState.getClass();
                }
                // The count is reported when it changes, or when 5 seconds have passed since the
                // last report even if it is unchanged. The same value 4000 ms later is dropped.
                boolean changed = longValue != ((OnlineUserListenerState) this.target).lastValue;
                long elapsed = System.currentTimeMillis() - ((OnlineUserListenerState) this.target).lastTime;
                if (changed || elapsed >= 5000L) {
                    IssLiveUtils.logDebug("DatabaseListener", EventCallbackHandler.class.getName().concat(" 5 seconds of interval"));
                    try {
                        ((OnlineUserListenerState) this.target).getClass();
                        ServiceHelper serviceHelper = ((OnlineUserListenerState) this.target).helper;
                        if (serviceHelper != null) {
                            serviceHelper.updateOnlineCount(longValue);
                        }
                        // lastValue and lastTime are updated only after the update call returns.
                        // If it throws, both stay as they were and the next event reports again.
                        OnlineUserListenerState onlineUserListenerState2 = (OnlineUserListenerState) this.target;
                        onlineUserListenerState2.lastValue = longValue;
                        onlineUserListenerState2.lastTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        IssLiveUtils.logDebug("onlineUserDatabaseUtil", "Error retrieving value");
                    }
                }
                return;
            }
            case 10: {
                // Keeps only children that have a title and a positive start date
                ArrayList arrayList = new ArrayList<>();
                ChildrenSnapshot children = dataSnapshot.getChildren();
                while (true) {
                    Iterator it = children.iterator;
                    if (!it.hasNext()) {
                        break;
                    }
                    NamedNode entry = (NamedNode) it.next();
                    DatabaseReference ref;
                    // Builds a snapshot for each child from the child's own reference, so its key
                    // becomes the event id.
                    DataSnapshot dataSnapshot2 = new DataSnapshot(ref = children.parent.ref.childRef(entry.name.key), IndexedNode.from(entry.node));
                    boolean exists = dataSnapshot2.exists();
                    ScheduledEventData scheduledEventData = null;
                    if (exists) {
                        Object value = dataSnapshot2.child("title").getValue();
                        String str;
                        if (value != null) {
                            str = String.valueOf(value).trim();
                        } else {
                            str = "";
                        }
                        // A missing title, or one that is blank after trimming, drops the entry.
                        if (!str.isEmpty()) {
                            Long longField = AdSizeHelper.getLongField(dataSnapshot2, "startdate");
                            long longValue2;
                            if (longField != null) {
                                longValue2 = longField;
                            } else {
                                longValue2 = 0L;
                            }
                            // A missing startdate reads as 0, so the entry is dropped. A negative
                            // one is dropped too.
                            if (longValue2 > 0L) {
                                Long longField2 = AdSizeHelper.getLongField(dataSnapshot2, "enddate");
                                scheduledEventData = new ScheduledEventData();
                                // A null key becomes an empty id.
                                scheduledEventData.setId(ref.getKey() != null ? ref.getKey() : "");
                                scheduledEventData.setTitle(str);
                                Object value2 = dataSnapshot2.child("content").getValue();
                                scheduledEventData.setContent(value2 != null ? String.valueOf(value2) : "");
                                Object value3 = dataSnapshot2.child("url").getValue();
                                scheduledEventData.setUrl(value3 != null ? String.valueOf(value3) : "");
                                Object value4 = dataSnapshot2.child("featuredImage").getValue();
                                scheduledEventData.setImage(value4 != null ? String.valueOf(value4) : "");
                                Object value5 = dataSnapshot2.child("link").getValue();
                                scheduledEventData.setLink(value5 != null ? String.valueOf(value5) : "");
                                // Every kept entry is typed "video".
                                scheduledEventData.setType("video");
                                // Milliseconds become whole seconds by truncation: 5500 becomes
                                // "5". The same value fills the first-aired, timestamp and date
                                // fields.
                                String valueOf = String.valueOf(longValue2 / 1000L);
                                scheduledEventData.setFirstAiredDateTimestamp(valueOf);
                                scheduledEventData.setTimestamp(valueOf);
                                scheduledEventData.setDate(valueOf);
                                // A missing or non-positive enddate leaves the end timestamp as an
                                // empty string.
                                if (longField2 != null && longField2 > 0L) {
                                    scheduledEventData.setEndDateTimestamp(String.valueOf(longField2.longValue() / 1000L));
                                } else {
                                    scheduledEventData.setEndDateTimestamp("");
                                }
                            }
                        }
                    }
                    if (scheduledEventData != null) {
                        arrayList.add(scheduledEventData);
                    }
                }
                ((ScheduleCallback) this.target).onScheduled(arrayList);
                return;
            }
            default: {
                UserArchivedGalleryActivity activity = (UserArchivedGalleryActivity) this.target;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // Items are loaded before the adapter is notified, so the refresh sees the new
                    // data. The empty state is updated last.
                    activity.loadGalleryItems(dataSnapshot);
                    UserGalleryAdapter userGalleryAdapter = activity.selectionAdapter;
                    userGalleryAdapter.preloadImages();
                    userGalleryAdapter.notifyDataSetChanged();
                    View view = activity.progressBar;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    activity.updateEmptyState();
                }
                return;
            }
        }
    }
}
