/*
 * Routes callbacks from several interfaces (a Firebase value listener, ad-close, purchase-error,
 * view-visibility, a drawer gate and release) to one shared target object, with the int kind
 * choosing which branch runs. Most methods cast target to the type they expect, so a holder serves
 * only the callbacks that match the object it was built with. For database events, kind 0 refills
 * a block list on a LifecycleHelper and notifies its listener. Kind 2 parses a live mission
 * snapshot into an ArtemisLiveActivity, saves a JSON cache of the resulting screen state in
 * preferences, and restarts playback when a stream id changes.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.ArtemisCrewMember;
import com.talnotor.iss_free.entity.ArtemisManifestSnapshot;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.TranslatedText;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.viewholders.MessageViewHolder;


import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Set;

public class DispatchHolder implements ValueEventListener, Releasable, AdCloseCallback, PurchaseErrorListener, ViewListener, ExitGate {
    /**
     * Object the callbacks act on; its runtime type must match the callback invoked (ChatFragment
     * for release, TvMainActivity for the gate methods, and so on), or the cast throws
     * ClassCastException.
     */
    public Object target;
    /**
     * Fixed at construction; selects the branch taken in onCancelled, onDataChange and onAdClosed.
     */
    public final int kind;

    /**
     * Kind 10 leaves target null; any other kind gets a fresh, empty HashMap as target.
     */
    public DispatchHolder(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    /**
     * The supplied object must be what the kind's branches cast to: a WeakReference to a
     * NasaPlusActivity for kind 10 ad closes, a LifecycleHelper for kind 0 database events, an
     * ArtemisLiveActivity for kind 2.
     */
    public DispatchHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Forwards the release straight to the ChatFragment target.
     */
    @Override
    public void release() {
        ((ChatFragment) this.target).onReleased();
    }

    /**
     * The gate counts as armed only while the TvMainActivity drawer is closed; arm and disarm
     * below change that by closing or opening the drawer.
     */
    @Override
    public boolean isArmed() {
        int i = TvMainActivity.DEFAULT_INDEX;
        return !((TvMainActivity) this.target).isDrawerOpen();
    }

    /**
     * Database read failures are handled per kind; neither handled branch retries the read.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            case 0:
                LifecycleHelper lifecycleHelper = (LifecycleHelper) this.target;
                MyBlockListener myBlockListener = (MyBlockListener) lifecycleHelper.listener;
                // Runs only when a listener is registered. It first receives an empty list and
                // then onLoadFailed, in that order, while the warning is logged in every case.
                if (myBlockListener != null) {
                    myBlockListener.onBlocksLoaded(Collections.EMPTY_LIST);
                    ((MyBlockListener) lifecycleHelper.listener).onLoadFailed();
                }
                Log.w("MyBlock", "Failed to read value.", databaseError.toException());
                return;
            case 2:
                // Only logs, so the activity keeps whatever state the last successful onDataChange
                // gave it.
                Log.w("ArtemisLive", "RTDB cancelled", databaseError.toException());
                return;
            default:
                // Any other kind (the chat contacts dialog's, which nothing opens) is in DispatchHolderLib.
                return;
        }
    }

    public void onStopped() {
    }

    /**
     * Passes the new visibility flag unchanged to the gallery activity.
     */
    @Override
    public void onVisibilityChanged(boolean z) {
        ((UserArchivedGalleryActivity) this.target).updateVisibility(z);
    }

    /**
     * Looks the drawer up by id on each call and does nothing if it is absent; opening it at the
     * start edge makes isArmed return false.
     */
    @Override
    public void disarm() {
        int i = TvMainActivity.DEFAULT_INDEX;
        DrawerLayout drawerLayout = (DrawerLayout) ((TvMainActivity) this.target).findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
        }
    }

    /**
     * Does no UI work here; it posts a TaskRunnable5 built with this holder and code 19 to the
     * PaywallActivity's UI thread, where that runnable runs.
     */
    @Override
    public void onPurchaseError() {
        TaskRunnable5 taskRunnable5 = new TaskRunnable5(this, 19);
        ((PaywallActivity) this.target).runOnUiThread(taskRunnable5);
    }

    /**
     * Closing the drawer through the activity makes isArmed true again.
     */
    @Override
    public void arm() {
        int i = TvMainActivity.DEFAULT_INDEX;
        ((TvMainActivity) this.target).closeDrawerIfOpen();
    }

    @Override
    public void onAdClosed() {
        switch (this.kind) {
            case 10:
                IssLiveUtils.logDebug("InterstitialTrack", " NASA Plus onAdClosed called");
                // If the activity has already been collected, the cleared reference is reported to
                // CrashReporter and nothing else happens.
                if (((WeakReference) this.target).get() == null) {
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else {
                    ((NasaPlusActivity) ((WeakReference) this.target).get()).stopInlinePlayer();
                    ((NasaPlusActivity) ((WeakReference) this.target).get()).finish();
                    return;
                }
            default:
                // For every kind except 10, the target is a VideoStreamFragment whose full screen
                // is left after the ad.
                IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onAdClosed called");
                VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.target;
                IssLiveUtils.logDebug("InterstitialTrack", "adClosedOrFailed called - executing exitFullScreenAfterAd");
                videoStreamFragment.exitFullScreenAfterAd();
                Context context = videoStreamFragment.getContext();
                // Volume is restored to 100 only if the fragment still has a context, the user has
                // not turned the player volume off (default false), and the video view exists;
                // otherwise the current volume stays.
                if (context != null && !AppPreferences.getBooleanPreference(context, "media_player_volume_off", false) && videoStreamFragment.videoView != null) {
                    videoStreamFragment.videoView.setVolume(100.0f);
                    return;
                }
                return;
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0:
                LifecycleHelper lifecycleHelper = (LifecycleHelper) this.target;
                IssLiveUtils.logDebug("DatabaseListener", DispatchHolder.class.getName());
                try {
                    ((ArrayList) lifecycleHelper.blocks).clear();
                    Iterator iterator = dataSnapshot.getChildren().iterator();
                    while (iterator.hasNext()) {
                        MyBlockValue myBlockValue = ((DataSnapshot) iterator.next()).getValue(MyBlockValue.class);
                        ((ArrayList) lifecycleHelper.blocks).add(myBlockValue);
                    }
                    // The listener receives the holder's own list object, not a copy.
                    MyBlockListener myBlockListener = (MyBlockListener) lifecycleHelper.listener;
                    if (myBlockListener != null) {
                        myBlockListener.onBlocksLoaded((ArrayList) lifecycleHelper.blocks);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    IssLiveUtils.logDebug("MyBlock", "Error retrieving value");
                    return;
                }
            case 2:
                // A missing root leaves all activity fields and the timeline untouched and
                // restarts nothing.
                if (dataSnapshot.exists()) {
                    SystemClock.elapsedRealtime();
                    // Set only when a stream's videoId arrives non-null and differs from the one
                    // stored. It decides, at the end, whether playback restarts.
                    boolean z = false;
                    DataSnapshot streams = dataSnapshot.child("streams");
                    HashMap hashMap = ArtemisLiveActivity.EVENT_ICONS;
                    ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.target;
                    if (streams.exists()) {
                        DataSnapshot mission = streams.child("mission");
                        if (mission.exists()) {
                            String str = mission.child("videoId").getValue(String.class);
                            // Example: a stored id "a" and an incoming "b" stores "b" and sets the
                            // flag; an incoming "a" or a missing id changes nothing.
                            if (str != null && !str.equals(artemisLiveActivity.missionVideoId)) {
                                artemisLiveActivity.missionVideoId = str;
                                z = true;
                            }
                            String type = mission.child("type").getValue(String.class);
                            if (type != null) {
                                artemisLiveActivity.missionSource = type;
                            }
                            // Blank localized text never overwrites an earlier title, subtitle or
                            // description, so a snapshot without these keeps the previous wording.
                            String localizedString = ArtemisLiveActivity.getLocalizedString(mission.child("title"));
                            if (!localizedString.isEmpty()) {
                                artemisLiveActivity.missionTitle = localizedString;
                            }
                            String localizedString2 = ArtemisLiveActivity.getLocalizedString(mission.child("subtitle"));
                            if (!localizedString2.isEmpty()) {
                                artemisLiveActivity.missionSubtitle = localizedString2;
                            }
                            String localizedString3 = ArtemisLiveActivity.getLocalizedString(mission.child("description"));
                            if (!localizedString3.isEmpty()) {
                                artemisLiveActivity.missionDescription = localizedString3;
                            }
                        }
                        // Same rules as the mission stream: a changed id sets the flag, a null
                        // type is ignored, and blank text keeps the old value.
                        DataSnapshot orion = streams.child("orion");
                        if (orion.exists()) {
                            String str2 = orion.child("videoId").getValue(String.class);
                            if (str2 != null && !str2.equals(artemisLiveActivity.orionVideoId)) {
                                artemisLiveActivity.orionVideoId = str2;
                                z = true;
                            }
                            String type2 = orion.child("type").getValue(String.class);
                            if (type2 != null) {
                                artemisLiveActivity.orionSource = type2;
                            }
                            String localizedString4 = ArtemisLiveActivity.getLocalizedString(orion.child("title"));
                            if (!localizedString4.isEmpty()) {
                                artemisLiveActivity.orionTitle = localizedString4;
                            }
                            String localizedString5 = ArtemisLiveActivity.getLocalizedString(orion.child("subtitle"));
                            if (!localizedString5.isEmpty()) {
                                artemisLiveActivity.orionSubtitle = localizedString5;
                            }
                            String localizedString6 = ArtemisLiveActivity.getLocalizedString(orion.child("description"));
                            if (!localizedString6.isEmpty()) {
                                artemisLiveActivity.orionDescription = localizedString6;
                            }
                        }
                    }
                    DataSnapshot events = dataSnapshot.child("events");
                    boolean hasEvents = events.exists();
                    ArrayList arrayList = artemisLiveActivity.mItems;
                    // The timeline is cleared and rebuilt only when "events" exists; without it,
                    // the previous items stay and are cached again below.
                    if (hasEvents) {
                        arrayList.clear();
                        Iterator it3 = events.getChildren().iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            DataSnapshot event = (DataSnapshot) it3.next();
                            String str3 = event.child("utc").getValue(String.class);
                            String str4 = event.child("icon").getValue(String.class);
                            String localizedString7 = ArtemisLiveActivity.getLocalizedString(event.child("title"));
                            String localizedString8 = ArtemisLiveActivity.getLocalizedString(event.child("description"));
                            // Events need a non-null utc and a non-blank title; others are dropped
                            // silently, while a missing description still passes.
                            if (str3 != null && !localizedString7.isEmpty()) {
                                int iconRes;
                                Integer num;
                                // An unknown or missing icon key falls back to the schedule
                                // drawable.
                                if (str4 != null && (num = (Integer) ArtemisLiveActivity.EVENT_ICONS.get(str4)) != null) {
                                    iconRes = num;
                                } else {
                                    iconRes = R.drawable.ic_baseline_schedule_24;
                                }
                                arrayList.add(new TimelineEvent(str3, iconRes, localizedString7, localizedString8));
                            }
                        }
                    }
                    DataSnapshot arc = dataSnapshot.child("arc");
                    String statusLine1;
                    String statusLine2;
                    String blogTitle;
                    String blogUrl;
                    // Without "arc", all four manifest strings are empty. Within it, each missing
                    // value becomes "" and present ones are trimmed, e.g. " Day 3 " becomes "Day
                    // 3".
                    if (arc.exists()) {
                        String line1 = arc.child("missionStatusLine1").getValue(String.class);
                        statusLine1 = (line1 == null ? "" : line1).trim();
                        String line2 = arc.child("missionStatusLine2").getValue(String.class);
                        statusLine2 = (line2 == null ? "" : line2).trim();
                        String title = arc.child("blogTitle").getValue(String.class);
                        blogTitle = (title == null ? "" : title).trim();
                        String url = arc.child("blogUrl").getValue(String.class);
                        blogUrl = (url == null ? "" : url).trim();
                    } else {
                        statusLine1 = "";
                        statusLine2 = "";
                        blogTitle = "";
                        blogUrl = "";
                    }
                    // Unlike the timeline, the crew list is rebuilt from scratch on each snapshot,
                    // so a missing "crew" yields an empty list.
                    ArrayList<ArtemisCrewMember> arrayList2 = new ArrayList<>();
                    DataSnapshot crew = dataSnapshot.child("crew");
                    if (crew.exists()) {
                        Iterator it4 = crew.getChildren().iterator();
                        while (true) {
                            if (!it4.hasNext()) {
                                break;
                            }
                            DataSnapshot crewEntry = (DataSnapshot) it4.next();
                            String memberTitle = crewEntry.child("title").getValue(String.class);
                            if (memberTitle == null) {
                                memberTitle = "";
                            }
                            String trimmedTitle = memberTitle.trim();
                            String memberImage = crewEntry.child("image").getValue(String.class);
                            if (memberImage == null) {
                                memberImage = "";
                            }
                            String trimmedImage = memberImage.trim();
                            String memberUrl = crewEntry.child("url").getValue(String.class);
                            if (memberUrl == null) {
                                memberUrl = "";
                            }
                            String trimmedUrl = memberUrl.trim();
                            // An entry is kept if its trimmed title or url is non-empty. Example:
                            // title "  " with url null is skipped, while title "" with url "x" is
                            // kept with an empty image.
                            if (trimmedTitle.isEmpty() && trimmedUrl.isEmpty()) {
                                continue;
                            }
                            arrayList2.add(new ArtemisCrewMember(trimmedTitle, trimmedImage, trimmedUrl));
                        }
                    }
                    // The manifest is applied before the cache is built, because the cache reads
                    // status, blog and crew back from the activity's fields, not from the locals
                    // above.
                    artemisLiveActivity.applyManifest(new ArtemisManifestSnapshot(statusLine1, statusLine2, blogTitle, blogUrl, arrayList2));
                    SystemClock.elapsedRealtime();
                    arrayList.size();
                    // The tab state, next-event label and adapter are refreshed after the timeline
                    // and manifest are updated, so they read the new values.
                    artemisLiveActivity.refreshTabState();
                    artemisLiveActivity.updateNextEventLabel();
                    artemisLiveActivity.timelineAdapter.notifyDataSetChanged();
                    // Serializes the screen state just applied, tagged with the device language,
                    // so it can be restored from preferences.
                    try {
                        ArtemisScreenCache cache = new ArtemisScreenCache();
                        cache.language = Locale.getDefault().getLanguage();
                        ArtemisScreenCache.StreamStrings missionRecord = new ArtemisScreenCache.StreamStrings();
                        cache.primaryStrings = missionRecord;
                        // Stream records copy the activity fields, so values kept from earlier
                        // snapshots are cached too, not just those in this snapshot.
                        missionRecord.videoId = artemisLiveActivity.missionVideoId;
                        missionRecord.source = artemisLiveActivity.missionSource;
                        missionRecord.title = artemisLiveActivity.missionTitle;
                        missionRecord.subtitle = artemisLiveActivity.missionSubtitle;
                        missionRecord.description = artemisLiveActivity.missionDescription;
                        ArtemisScreenCache.StreamStrings orionRecord = new ArtemisScreenCache.StreamStrings();
                        cache.secondaryStrings = orionRecord;
                        orionRecord.videoId = artemisLiveActivity.orionVideoId;
                        orionRecord.source = artemisLiveActivity.orionSource;
                        orionRecord.title = artemisLiveActivity.orionTitle;
                        orionRecord.subtitle = artemisLiveActivity.orionSubtitle;
                        orionRecord.description = artemisLiveActivity.orionDescription;
                        cache.events = new ArrayList<>();
                        int size = arrayList.size();
                        int index = 0;
                        while (index < size) {
                            Object item = arrayList.get(index);
                            index++;
                            TimelineEvent timelineEvent = (TimelineEvent) item;
                            TimelineEventData cachedEvent = new TimelineEventData();
                            long j = timelineEvent.timeMillis;
                            // Each event time is written as UTC ISO-8601 with a literal Z under
                            // Locale.US, so digits stay ASCII; for example, timeMillis 0 gives
                            // "1970-01-01T00:00:00Z".
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            cachedEvent.time = simpleDateFormat.format(new Date(j));
                            int iconRes = timelineEvent.iconRes;
                            // Recovers the icon key by scanning EVENT_ICONS for the first entry
                            // whose drawable equals the event's, defaulting to "schedule". Because
                            // HashMap order is unspecified, keys sharing one drawable may come
                            // back as any of them.
                            String str5 = "schedule";
                            Iterator it5 = ArtemisLiveActivity.EVENT_ICONS.entrySet().iterator();
                            while (true) {
                                if (!it5.hasNext()) {
                                    break;
                                }
                                Map.Entry entry = (Map.Entry) it5.next();
                                if (entry.getValue() != null && ((Integer) entry.getValue()).intValue() == iconRes) {
                                    str5 = (String) entry.getKey();
                                    break;
                                }
                            }
                            cachedEvent.iconKey = str5;
                            cachedEvent.title = timelineEvent.title;
                            String str6 = timelineEvent.description;
                            // A null description is cached as "" so the record never holds null
                            // there.
                            if (str6 == null) {
                                str6 = "";
                            }
                            cachedEvent.description = str6;
                            cache.events.add(cachedEvent);
                        }
                        ManifestSummary streamStatus = new ManifestSummary();
                        cache.crewSummary = streamStatus;
                        streamStatus.statusLine1 = artemisLiveActivity.missionStatusLine1;
                        streamStatus.statusLine2 = artemisLiveActivity.missionStatusLine2;
                        streamStatus.blogTitle = artemisLiveActivity.blogTitle;
                        streamStatus.blogUrl = artemisLiveActivity.blogUrl;
                        cache.crewList = new ArrayList<>();
                        // Crew records are copied from the activity's list after applyManifest,
                        // not from the freshly parsed list.
                        ArrayList crewMembers = artemisLiveActivity.crewMembers;
                        int crewSize = crewMembers.size();
                        int crewIndex = 0;
                        while (crewIndex < crewSize) {
                            Object item = crewMembers.get(crewIndex);
                            crewIndex++;
                            ArtemisCrewMember artemisCrewMember = (ArtemisCrewMember) item;
                            CrewMemberData cachedCrewMember = new CrewMemberData();
                            cachedCrewMember.name = artemisCrewMember.getTitle();
                            cachedCrewMember.imageUrl = artemisCrewMember.getImageUrl();
                            cachedCrewMember.detailUrl = artemisCrewMember.getDetailUrl();
                            cache.crewList.add(cachedCrewMember);
                        }
                        // A null JSON result is stored as an empty string under the cache key.
                        String json = artemisLiveActivity.jsonParser.toJson(cache);
                        AppPreferences.setStringPreference(artemisLiveActivity, "artemis_screen_cache_json", json != null ? json : "");
                    } catch (Exception e) {
                        Log.w("ArtemisLive", "Artemis cache: save failed", e);
                        CrashReporter.getInstance().report(e);
                    }
                    // Only a changed stream id restarts playback. It resets the fallback counter
                    // and replays whichever stream is selected, even if only the other stream's id
                    // changed.
                    if (z) {
                        artemisLiveActivity.fallbackAttempt = 0;
                        if (artemisLiveActivity.missionStreamSelected) {
                            artemisLiveActivity.playVideo(artemisLiveActivity.missionVideoId, artemisLiveActivity.missionSource);
                            return;
                        } else {
                            artemisLiveActivity.playVideo(artemisLiveActivity.orionVideoId, artemisLiveActivity.orionSource);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Any other kind (the chat contacts dialog's, which nothing opens) is in DispatchHolderLib.
                return;
        }
    }


}
