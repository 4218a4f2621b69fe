/*
 * Serves as one listener object for several screens, with kind and target choosing what it does.
 * As a database value listener, kind 0 reports an online-user count taken from the number of
 * children, kind 10 turns child nodes into scheduled event records for a callback, and any other
 * kind refills the archived gallery screen. The frame callback refreshes the TV screen once remote
 * config is ready and subscribes it to remote events. The visibility callback updates the chat
 * violations dialog and its host. Each path casts target to the type it expects, so a handler must
 * be built with a target that matches its kind and the callbacks it will receive.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.FirebaseDatabase;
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

public final class EventCallbackHandler implements ValueEventListener, ViewListener, FrameListener {
    /**
     * Chosen at construction and never changed. The database callbacks switch on it, while onFrame
     * and onVisibilityChanged ignore it.
     */
    public final int kind;
    /**
     * Untyped holder for the object each path casts to: OnlineUserListenerState for kind 0,
     * ScheduleCallback for kind 10, UserArchivedGalleryActivity for other database kinds,
     * TvMainActivity for onFrame and ChatViolationsDialogFragment for visibility changes.
     */
    public Object target;

    public EventCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            case 0: {
                // On a failed read the online count is only logged, and the last reported value
                // and time stay as they were.
                Log.w("onlineUserDatabaseUtil", "Failed to read value.", databaseError.toException());
                return;
            }
            case 10: {
                Log.e("NasaScheduledEventsDB", "Error fetching scheduled NASA events: ", databaseError.toException());
                ScheduleCallback scheduleCallback = (ScheduleCallback) this.target;
                if (scheduleCallback != null) {
                    // The callback still gets an answer, an empty list, so a failed fetch looks
                    // the same to it as having no events. A null target is skipped instead of
                    // throwing.
                    scheduleCallback.onScheduled(Collections.EMPTY_LIST);
                }
                return;
            }
            default: {
                UserArchivedGalleryActivity activity = (UserArchivedGalleryActivity) this.target;
                // Nothing is touched once the activity is finishing or destroyed, which avoids UI
                // work and toasts on a dead screen.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    AppHelpers.logWarning("loadArchivedItems onCancelled: " + databaseError.getMessage());
                    View view = activity.progressBar;
                    if (view != null) {
                        // 8 is View.GONE, so the spinner is removed from the layout; then a short
                        // toast (duration 0) shows the upload error text.
                        view.setVisibility(8);
                    }
                    Toast.makeText(activity, activity.getString(R.string.upload_error), 0).show();
                }
                return;
            }
        }
    }

    @Override
    public final void onFrame() {
        IssLiveUtils.logDebug("RemoteConfig", "TV remote config ready");
        int screenState = TvMainActivity.DEFAULT_INDEX;
        // Config and streams (the camera names and the extra cameras' section) are refreshed
        // before the channel rail and any cached remote events are redrawn.
        TvMainActivity activity = (TvMainActivity) this.target;
        activity.updateCameraTitles();
        activity.setupExtraCameraMenus();
        // Channel selection needs the navigation view; without it only the titles and menus are
        // refreshed.
        if (activity.navigationView != null) {
            activity.selectInitialChannel();
        }
        // The most recent remote event, if one was cached before config was ready, is replayed so
        // it is shown with the fresh config.
        RemoteEventsValue remoteEvents = activity.lastRemoteEvent;
        if (remoteEvents != null) {
            activity.onRemoteEvent(remoteEvents);
        }
        // No subscription is made when the XPC preference is set. A non-null helper means this
        // activity has already subscribed, so later frames add no duplicate listener.
        if (AppPreferences.isXpc(activity) || activity.remoteEventsHelper != null) {
            return;
        }
        // Subscribe once to the "remote-events" node
        CallDispatcher holder = new CallDispatcher(6);
        // Stored on the activity before the listener is attached, which makes the guard above hold
        // for later calls. The holder's fields are reused: readyAsyncCalls keeps the
        // ButtonRevealCallback and executorService keeps the query.
        activity.remoteEventsHelper = holder;
        holder.readyAsyncCalls = new ButtonRevealCallback(activity, 16);
        Query query = FirebaseDatabase.getInstance().getReference("remote-events");
        holder.executorService = query;
        // keepSynced(true) asks the Firebase client to keep this node's data synced in its local
        // cache, even while no listener is active.
        query.keepSynced(true);
        ((DatabaseReference) holder.executorService).addValueEventListener((ValueEventListener) holder.runningSyncCalls);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        ChatViolationsDialogFragment fragment = (ChatViolationsDialogFragment) this.target;
        // The icon helper runs on every visibility change, whether the dialog is shown or hidden.
        IssLiveUtils.swapToFirst(fragment.smileyIcon, fragment.keyboardIcon);
        // Only when the dialog becomes visible inside a MainActivity is chat fullscreen turned off
        // and the ads restored and rescheduled; any other host gets just the icon swap.
        if (visible && fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.setChatFullscreenState(false);
            activity.restoreAdsAfterPip();
            activity.scheduleAdRefresh();
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the number of children is the online count.
                long longValue = dataSnapshot.getChildrenCount();
                OnlineUserListenerState onlineUserListenerState = (OnlineUserListenerState) this.target;
                if (longValue == 0L) {
                    // No users counted: write own presence entry again, at most every 3 seconds
                    if (onlineUserListenerState.enabled && onlineUserListenerState.userId != null && onlineUserListenerState.name != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Example: a last write at 10,000 ms and now at 12,500 ms gives 2,500,
                        // which is under 3,000, so nothing is written. At 13,000 ms the entry at
                        // basePath/userId is rewritten and lastWrite moves forward before the
                        // write is sent.
                        if (currentTimeMillis - onlineUserListenerState.lastWrite >= 3000L) {
                            onlineUserListenerState.lastWrite = currentTimeMillis;
                            onlineUserListenerState.databaseRef.child(onlineUserListenerState.basePath + "/" + onlineUserListenerState.userId).setValue(new OnlineUser(onlineUserListenerState.name, onlineUserListenerState.userId));
                        }
                    }
                } else {
                    onlineUserListenerState.getClass();
                }
                // A count is pushed only when it differs from the last pushed one or 5,000 ms have
                // passed. For example, a count of 4 again after 2 s is dropped, while the same 4
                // after 6 s is pushed.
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
                        // lastValue and lastTime are updated even when no helper is attached. They
                        // are not updated when an exception is thrown above, so a failed update is
                        // retried on the next snapshot.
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
                for (DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
                    // Each child's own reference gives its key, which becomes the event id.
                    DatabaseReference ref = dataSnapshot2.getRef();
                    boolean exists = dataSnapshot2.exists();
                    ScheduledEventData scheduledEventData = null;
                    if (exists) {
                        Object value = dataSnapshot2.child("title").getValue();
                        String str;
                        if (value != null) {
                            str = String.valueOf(value).trim();
                        } else {
                            // A missing title becomes the empty string, which the check below
                            // rejects just like a blank title.
                            str = "";
                        }
                        if (!str.isEmpty()) {
                            // An absent start date counts as 0, which drops the child.
                            Long longField = AdSizeHelper.getLongField(dataSnapshot2, "startdate");
                            long longValue2;
                            if (longField != null) {
                                longValue2 = longField;
                            } else {
                                longValue2 = 0L;
                            }
                            if (longValue2 > 0L) {
                                Long longField2 = AdSizeHelper.getLongField(dataSnapshot2, "enddate");
                                scheduledEventData = new ScheduledEventData();
                                // A null key gives an empty id rather than null.
                                scheduledEventData.setId(ref.getKey() != null ? ref.getKey() : "");
                                scheduledEventData.setTitle(str);
                                Object value2 = dataSnapshot2.child("content").getValue();
                                // The optional text fields default to the empty string, never
                                // null.
                                scheduledEventData.setContent(value2 != null ? String.valueOf(value2) : "");
                                Object value3 = dataSnapshot2.child("url").getValue();
                                scheduledEventData.setUrl(value3 != null ? String.valueOf(value3) : "");
                                Object value4 = dataSnapshot2.child("featuredImage").getValue();
                                scheduledEventData.setImage(value4 != null ? String.valueOf(value4) : "");
                                Object value5 = dataSnapshot2.child("link").getValue();
                                scheduledEventData.setLink(value5 != null ? String.valueOf(value5) : "");
                                // Every record is typed as video, whatever its data.
                                scheduledEventData.setType("video");
                                // Stored times are in milliseconds and become whole seconds by
                                // integer division, so 90,500 becomes "90". The same string fills
                                // the first-aired, timestamp and date fields.
                                String valueOf = String.valueOf(longValue2 / 1000L);
                                scheduledEventData.setFirstAiredDateTimestamp(valueOf);
                                scheduledEventData.setTimestamp(valueOf);
                                scheduledEventData.setDate(valueOf);
                                // A missing or non-positive end date leaves the end timestamp
                                // empty.
                                if (longField2 != null && longField2 > 0L) {
                                    scheduledEventData.setEndDateTimestamp(String.valueOf(longField2.longValue() / 1000L));
                                } else {
                                    scheduledEventData.setEndDateTimestamp("");
                                }
                            }
                        }
                    }
                    // Records keep the snapshot's child order, and the callback receives the list
                    // even when it is empty.
                    if (scheduledEventData != null) {
                        arrayList.add(scheduledEventData);
                    }
                }
                ((ScheduleCallback) this.target).onScheduled(arrayList);
                return;
            }
            default: {
                UserArchivedGalleryActivity activity = (UserArchivedGalleryActivity) this.target;
                // Same liveness guard as the failure path.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // Items are loaded first, so the image preloading and the adapter refresh see
                    // the new data, and the empty state is decided last from that data.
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
