package unnamed;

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
import com.talnotor.iss_free.fragments.ShowChatContactsDialogFragment;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import j$.util.DesugarTimeZone;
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

/**
 * One object serves many callback interfaces. Each method casts target to the type it expects, so
 * target must match the kind it was built for, or the call fails with ClassCastException. Only
 * onDatabaseError, onAdClosed, onSnapshotChanged and toString branch on kind; the other methods
 * cast target directly.
 */
public class DispatchHolder implements ValueEventListener, MenuCallback, Releasable, ErrorHandler, ObjectFactory, AdCloseCallback, PurchaseErrorListener, ValueSource, FlowSource, ViewListener, FetchListener, AdLoadListener, ErrorListener {
    public Object target;
    public final int kind;

    public DispatchHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                // The API 24+ implementation is used when available; older releases get
                // PlatformBridge(22).
                if (Build.VERSION.SDK_INT >= 24) {
                    this.target = new Api24Impl();
                    return;
                } else {
                    this.target = new PlatformBridge(22);
                    return;
                }
            // Kind 10 leaves target null here. onAdClosed expects a WeakReference for this kind.
            case 10:
                return;
            case 19:
                this.target = new EnumMap(ConfigKey.class);
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    public DispatchHolder(MapDelegate mapDelegate) {
        this.kind = 15;
        // Fails fast on a null delegate instead of at the first remote call.
        Preconditions2.checkNotNull(mapDelegate, "delegate");
        this.target = mapDelegate;
    }

    public DispatchHolder(InputStream inputStream) {
        this.kind = 8;
        Preconditions3.checkNotNull(inputStream, "stream");
        // Fails fast on a null stream. Reading goes through StreamSource with default options.
        this.target = new StreamSource(inputStream, StreamOptions.DEFAULT);
    }

    public DispatchHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public DispatchHolder(EnumMap enumMap) {
        this.kind = 19;
        // Copies into a fresh EnumMap, so later changes to the caller's map do not reach this
        // holder, and changes here do not reach the caller's map.
        EnumMap enumMap2 = new EnumMap(ConfigKey.class);
        this.target = enumMap2;
        enumMap2.putAll(enumMap);
    }

    public DispatchHolder(FetchCallback fetchCallback, String str) {
        // Only the callback is kept; the string argument is not stored.
        this.kind = 20;
        this.target = fetchCallback;
    }

    public void setStatus(ConfigKey configKey, SourceStatus sourceStatus) {
        ((EnumMap) this.target).put(configKey, sourceStatus);
    }

    public StreetViewLocation fetchPosition() {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            // The transaction code passed to zzJ or zzc selects the remote call, so it must match
            // the delegate's interface.
            Parcel zzJ = zzaVar.zzJ(14, zzaVar.zza());
            StreetViewLocation streetViewLocation = (StreetViewLocation) zzc.zza(zzJ, StreetViewLocation.CREATOR);
            // The reply parcel is recycled once the value has been read from it.
            zzJ.recycle();
            return streetViewLocation;
        } catch (RemoteException e) {
            // Wrapped as an unchecked RuntimeRemoteException, so callers see no checked exception.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Copies every entry into the target HashMap and overwrites existing keys. Stored values end
     * up only as null, boxed scalars, String, or arrays of those, because primitive arrays are
     * boxed element by element.
     */
    public void putSanitizedMap(HashMap hashMap) {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                ((HashMap) this.target).put(str, null);
            } else {
                Class<?> cls = value.getClass();
                // Boxed primitives, String and their boxed arrays are stored as they are. Short,
                // Character, short[] and char[] are not listed here, so they reach the exception
                // below.
                if (cls == Boolean.class || cls == Byte.class || cls == Integer.class || cls == Long.class || cls == Float.class || cls == Double.class || cls == String.class || cls == Boolean[].class || cls == Byte[].class || cls == Integer[].class || cls == Long[].class || cls == Float[].class || cls == Double[].class || cls == String[].class) {
                    ((HashMap) this.target).put(str, value);
                } else {
                    // One index is shared by the copy loops. Only one branch runs per entry, so it
                    // always starts at 0.
                    int length = 0;
                    if (cls == boolean[].class) {
                        boolean[] zArr = (boolean[]) value;
                        String tag = ArrayTypeNames.TAG;
                        Boolean[] boolArr = new Boolean[zArr.length];
                        for (int i2 = 0; i2 < zArr.length; i2++) {
                            boolArr[i2] = Boolean.valueOf(zArr[i2]);
                        }
                        ((HashMap) this.target).put(str, boolArr);
                    } else if (cls == byte[].class) {
                        byte[] bArr = (byte[]) value;
                        String tag2 = ArrayTypeNames.TAG;
                        Byte[] bArr2 = new Byte[bArr.length];
                        while (length < bArr.length) {
                            bArr2[length] = Byte.valueOf(bArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, bArr2);
                    } else if (cls == int[].class) {
                        int[] iArr = (int[]) value;
                        String tag3 = ArrayTypeNames.TAG;
                        Integer[] numArr = new Integer[iArr.length];
                        while (length < iArr.length) {
                            numArr[length] = Integer.valueOf(iArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, numArr);
                    } else if (cls == long[].class) {
                        long[] jArr = (long[]) value;
                        String tag4 = ArrayTypeNames.TAG;
                        Long[] lArr = new Long[jArr.length];
                        while (length < jArr.length) {
                            lArr[length] = Long.valueOf(jArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, lArr);
                    } else if (cls == float[].class) {
                        float[] fArr = (float[]) value;
                        String tag5 = ArrayTypeNames.TAG;
                        Float[] fArr2 = new Float[fArr.length];
                        while (length < fArr.length) {
                            fArr2[length] = Float.valueOf(fArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, fArr2);
                    } else if (cls == double[].class) {
                        double[] dArr = (double[]) value;
                        String tag6 = ArrayTypeNames.TAG;
                        Double[] dArr2 = new Double[dArr.length];
                        while (length < dArr.length) {
                            dArr2[length] = Double.valueOf(dArr[length]);
                            length++;
                        }
                        ((HashMap) this.target).put(str, dArr2);
                    } else {
                        // Entries handled earlier in the loop stay in the map when this throws, so
                        // a failed call can leave the map partly updated.
                        throw new IllegalArgumentException("Key " + str + " has invalid type " + cls);
                    }
                }
            }
        }
    }

    public StreetViewPanoramaCamera fetchCamera() {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            Parcel zzJ = zzaVar.zzJ(10, zzaVar.zza());
            StreetViewPanoramaCamera streetViewPanoramaCamera = (StreetViewPanoramaCamera) zzc.zza(zzJ, StreetViewPanoramaCamera.CREATOR);
            zzJ.recycle();
            return streetViewPanoramaCamera;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setRemoteLabel(String str) {
        try {
            zza zzaVar = (zza) ((MapDelegate) this.target);
            Parcel zza = zzaVar.zza();
            zza.writeString(str);
            zzaVar.zzc(11, zza);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void release() {
        ((ChatFragment) this.target).onReleased();
    }

    // Maps a numeric source code to its status; unknown codes stay UNSET.
    public void setStatusFromCode(ConfigKey configKey, int i) {
        SourceStatus sourceStatus;
        // Both -20 and 0 map to API; -10 maps to MANIFEST and 30 to INITIALIZATION.
        if (i != -20) {
            if (i != -10) {
                if (i != 0) {
                    if (i != 30) {
                        sourceStatus = SourceStatus.UNSET;
                    } else {
                        sourceStatus = SourceStatus.INITIALIZATION;
                    }
                } else {
                    sourceStatus = SourceStatus.API;
                }
            } else {
                sourceStatus = SourceStatus.MANIFEST;
            }
        } else {
            sourceStatus = SourceStatus.API;
        }
        ((EnumMap) this.target).put(configKey, sourceStatus);
    }

    // The leading '1' marks the format; each following char encodes one key's status.
    public static DispatchHolder fromBitString(String str) {
        EnumMap enumMap = new EnumMap(ConfigKey.class);
        if (str.length() < ConfigKey.values().length || str.charAt(0) != '1') {
            return new DispatchHolder(19);
        }
        // Index 0 holds the format marker, so key n is read from char n+1; with three keys, "1xyz"
        // gives the first key 'x', the second 'y' and the third 'z'.
        int i = 1;
        for (ConfigKey configKey : ConfigKey.values()) {
            enumMap.put(configKey, SourceStatus.fromCode(str.charAt(i)));
            i++;
        }
        return new DispatchHolder(enumMap);
    }

    @Override
    public void onCloseMenu(MenuPopup menuPopup, boolean z) {
        // A submenu popup closes its whole root menu, with false, before the callback is told.
        if (menuPopup instanceof PlayerViewBase) {
            ((PlayerViewBase) menuPopup).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((NavigationState) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menuPopup, z);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuPopup menuPopup) {
        NavigationState navigationState = (NavigationState) this.target;
        // The root popup itself is not treated as a submenu, and the callback is not called for
        // it.
        if (menuPopup == navigationState.menu) {
            return false;
        }
        // The submenu's item id is recorded before forwarding. With no callback the result is
        // false.
        navigationState.openSubMenuId = ((PlayerViewBase) menuPopup).item.itemId;
        MenuCallback callback = navigationState.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menuPopup);
        }
        return false;
    }

    @Override
    public Object getValue() {
        return ((StateFlowHolder) ((FlowWrapper) this.target)).getValue();
    }

    @Override
    public Object collect(ValueCollector collector, ResumeCallback callback) {
        return ((StateFlowHolder) ((FlowWrapper) this.target)).collect(collector, callback);
    }

    @Override
    public Object create() {
        DetectionRequest detectionRequest = (DetectionRequest) this.target;
        return new SessionResult((SessionId) detectionRequest.sessionId, (SessionState) detectionRequest.sessionState);
    }

    @Override
    public boolean isEnabled() {
        int i = TvMainActivity.DEFAULT_INDEX;
        return ((TvMainActivity) this.target).isMenuEnabled();
    }

    @Override
    public void onDatabaseError(DbError databaseError) {
        switch (this.kind) {
            case 0:
                LifecycleHelper lifecycleHelper = (LifecycleHelper) this.target;
                MyBlockListener myBlockListener = (MyBlockListener) lifecycleHelper.listener;
                if (myBlockListener != null) {
                    // The listener first gets an empty list and then the failure callback, and
                    // only when a listener is set.
                    myBlockListener.onBlocksLoaded(Collections.EMPTY_LIST);
                    ((MyBlockListener) lifecycleHelper.listener).onLoadFailed();
                }
                Log.w("MyBlock", "Failed to read value.", databaseError.asException());
                return;
            case 2:
                Log.w("ArtemisLive", "RTDB cancelled", databaseError.asException());
                return;
            default:
                Log.w("ShowChatContactsDialog", "Failed to read value.", databaseError.asException());
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                // The toast is shown only when no contacts are loaded yet. Any exception from it
                // is swallowed so the count and progress updates below still run.
                if (showChatContactsDialogFragment.contacts.isEmpty()) {
                    try {
                        Toast.makeText(showChatContactsDialogFragment.i(), showChatContactsDialogFragment.p(R.string.feature_unavailable), 1).show();
                    } catch (Exception unused) {
                    }
                }
                showChatContactsDialogFragment.countTextView.setText(String.format(showChatContactsDialogFragment.countFormat, Integer.valueOf(showChatContactsDialogFragment.contacts.size())));
                // 8 is View.GONE.
                showChatContactsDialogFragment.progressView.setVisibility(8);
                return;
        }
    }

    /**
     * Every error is reported to the callback with true, the status and the body; the url,
     * exception-free headers and map are not passed on.
     */
    @Override
    public void onError(String str, int i, IOException iOException, byte[] bArr, Map map) {
        ((FetchCallback) this.target).onResult(true, i, iOException, bArr);
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        ((UserArchivedGalleryActivity) this.target).updateVisibility(z);
    }

    @Override
    public void openDrawer() {
        int i = TvMainActivity.DEFAULT_INDEX;
        DrawerLayout drawerLayout = (DrawerLayout) ((TvMainActivity) this.target).findViewById(R.id.drawer_layout);
        // Nothing happens when the current layout has no drawer_layout view.
        if (drawerLayout != null) {
            drawerLayout.d(true);
        }
    }

    @Override
    public void postToUi() {
        TaskRunnable5 taskRunnable5 = new TaskRunnable5(this, 19);
        ((PaywallActivity) this.target).runOnUiThread(taskRunnable5);
    }

    @Override
    public void refreshTvContent() {
        int i = TvMainActivity.DEFAULT_INDEX;
        ((TvMainActivity) this.target).refreshContent();
    }

    @Override
    public void onAdClosed() {
        switch (this.kind) {
            case 10:
                IssLiveUtils.logDebug("InterstitialTrack", " NASA Plus onAdClosed called");
                // The activity is held weakly. If it is already cleared, the event is reported and
                // nothing else happens.
                if (((WeakReference) this.target).get() == null) {
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else {
                    ((NasaPlusActivity) ((WeakReference) this.target).get()).playerController.stop();
                    ((NasaPlusActivity) ((WeakReference) this.target).get()).finish();
                    return;
                }
            default:
                IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onAdClosed called");
                VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.target;
                IssLiveUtils.logDebug("InterstitialTrack", "adClosedOrFailed called - executing exitFullScreenAfterAd");
                videoStreamFragment.exitFullScreenAfterAd();
                Context context = videoStreamFragment.getContext();
                // The video view gets e(100f) only when the fragment still has a context, the
                // "media_player_volume_off" preference is false, and a video view exists.
                if (context != null && !AppPreferences.getBooleanPreference(context, "media_player_volume_off", false) && videoStreamFragment.videoView != null) {
                    videoStreamFragment.videoView.setVolume(100.0f);
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        // Stores the loaded ad under its config id in the loader's concurrent map. A later load
        // with the same id replaces the earlier entry.
        PendingTask2 pendingTask2 = (PendingTask2) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) pendingTask2.primary).loadedAds).put(((AdConfig) pendingTask2.tertiary).id, (LoadedAd) pendingTask2.secondary);
    }

    @Override
    public void onSnapshotChanged(DbSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0:
                LifecycleHelper lifecycleHelper = (LifecycleHelper) this.target;
                IssLiveUtils.logDebug("DatabaseListener", DispatchHolder.class.getName());
                try {
                    ((ArrayList) lifecycleHelper.blocks).clear();
                    ChildIterable children = dataSnapshot.children();
                    Iterator iterator = children.iterator;
                    while (iterator.hasNext()) {
                        NodeEntry nodeEntry = (NodeEntry) iterator.next();
                        children.source.ref.child(nodeEntry.key.name);
                        MyBlockValue myBlockValue = (MyBlockValue) ValueMapper.convert(IndexedNodeWrapper.of(nodeEntry.node).node.getValue(), MyBlockValue.class);
                        ((ArrayList) lifecycleHelper.blocks).add(myBlockValue);
                    }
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
                // A snapshot that does not exist leaves every activity field, the timeline, the
                // cache and playback untouched.
                if (dataSnapshot.exists()) {
                    SystemClock.elapsedRealtime();
                    boolean z = false;
                    DbSnapshot streams = dataSnapshot.child("streams");
                    HashMap hashMap = ArtemisLiveActivity.EVENT_ICONS;
                    ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.target;
                    if (streams.exists()) {
                        DbSnapshot mission = streams.child("mission");
                        if (mission.exists()) {
                            String str = (String) mission.child("videoId").valueAs(String.class);
                            // A video id counts as changed only when it is present and differs
                            // from the current one. A null id keeps the previous id and does not
                            // trigger playback.
                            if (str != null && !str.equals(artemisLiveActivity.missionVideoId)) {
                                artemisLiveActivity.missionVideoId = str;
                                z = true;
                            }
                            // Types and localized texts overwrite only when present and non-empty.
                            // A field removed on the server keeps its old value instead of
                            // clearing it.
                            String type = (String) mission.child("type").valueAs(String.class);
                            if (type != null) {
                                artemisLiveActivity.missionSource = type;
                            }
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
                        DbSnapshot orion = streams.child("orion");
                        if (orion.exists()) {
                            String str2 = (String) orion.child("videoId").valueAs(String.class);
                            if (str2 != null && !str2.equals(artemisLiveActivity.orionVideoId)) {
                                artemisLiveActivity.orionVideoId = str2;
                                z = true;
                            }
                            String type2 = (String) orion.child("type").valueAs(String.class);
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
                    DbSnapshot events = dataSnapshot.child("events");
                    boolean hasEvents = events.exists();
                    ArrayList arrayList = artemisLiveActivity.mItems;
                    // The timeline is cleared and rebuilt only when an "events" node exists.
                    // Without one, the previous events stay.
                    if (hasEvents) {
                        arrayList.clear();
                        ChildIterable eventChildren = events.children();
                        while (true) {
                            Iterator it3 = eventChildren.iterator;
                            if (!it3.hasNext()) {
                                break;
                            }
                            NodeEntry eventEntry = (NodeEntry) it3.next();
                            DbReference eventRef = eventChildren.source.ref.child(eventEntry.key.name);
                            IndexedNodeWrapper eventNode = IndexedNodeWrapper.of(eventEntry.node);
                            DbSnapshot event = new DbSnapshot(eventRef, eventNode);
                            String str3 = (String) event.child("utc").valueAs(String.class);
                            String str4 = (String) event.child("icon").valueAs(String.class);
                            String localizedString7 = ArtemisLiveActivity.getLocalizedString(event.child("title"));
                            String localizedString8 = ArtemisLiveActivity.getLocalizedString(event.child("description"));
                            // Events without a utc string or a title are skipped. An icon key that
                            // is missing or not in iconByKey falls back to the schedule drawable.
                            if (str3 != null && !localizedString7.isEmpty()) {
                                int iconRes;
                                Integer num;
                                if (str4 != null && (num = (Integer) ArtemisLiveActivity.EVENT_ICONS.get(str4)) != null) {
                                    iconRes = num;
                                } else {
                                    iconRes = R.drawable.ic_baseline_schedule_24;
                                }
                                arrayList.add(new TimelineEvent(str3, iconRes, localizedString7, localizedString8));
                            }
                        }
                    }
                    DbSnapshot arc = dataSnapshot.child("arc");
                    String statusLine1;
                    String statusLine2;
                    String blogTitle;
                    String blogUrl;
                    // Unlike the stream fields, the arc fields are reset to "" when the node or a
                    // field is missing, and every value is trimmed.
                    if (arc.exists()) {
                        String line1 = (String) arc.child("missionStatusLine1").valueAs(String.class);
                        statusLine1 = (line1 == null ? "" : line1).trim();
                        String line2 = (String) arc.child("missionStatusLine2").valueAs(String.class);
                        statusLine2 = (line2 == null ? "" : line2).trim();
                        String title = (String) arc.child("blogTitle").valueAs(String.class);
                        blogTitle = (title == null ? "" : title).trim();
                        String url = (String) arc.child("blogUrl").valueAs(String.class);
                        blogUrl = (url == null ? "" : url).trim();
                    } else {
                        statusLine1 = "";
                        statusLine2 = "";
                        blogTitle = "";
                        blogUrl = "";
                    }
                    // The crew list is built fresh for each snapshot, so an absent "crew" node
                    // hands applyManifest an empty list.
                    ArrayList<ArtemisCrewMember> arrayList2 = new ArrayList<>();
                    DbSnapshot crew = dataSnapshot.child("crew");
                    if (crew.exists()) {
                        ChildIterable crewChildren = crew.children();
                        while (true) {
                            Iterator it4 = crewChildren.iterator;
                            if (!it4.hasNext()) {
                                break;
                            }
                            NodeEntry crewEntry = (NodeEntry) it4.next();
                            DbReference crewRef = crewChildren.source.ref.child(crewEntry.key.name);
                            IndexedNodeWrapper crewNode = IndexedNodeWrapper.of(crewEntry.node);
                            crewRef.child("title");
                            NodeKey titleKey = new NodeKey("title");
                            TreeNode node = crewNode.node;
                            String memberTitle = (String) ValueMapper.convert(IndexedNodeWrapper.of(node.getChild(titleKey)).node.getValue(), String.class);
                            if (memberTitle == null) {
                                memberTitle = "";
                            }
                            String trimmedTitle = memberTitle.trim();
                            crewRef.child("image");
                            String memberImage = (String) ValueMapper.convert(IndexedNodeWrapper.of(node.getChild(new NodeKey("image"))).node.getValue(), String.class);
                            if (memberImage == null) {
                                memberImage = "";
                            }
                            String trimmedImage = memberImage.trim();
                            crewRef.child("url");
                            String memberUrl = (String) ValueMapper.convert(IndexedNodeWrapper.of(node.getChild(new NodeKey("url"))).node.getValue(), String.class);
                            if (memberUrl == null) {
                                memberUrl = "";
                            }
                            String trimmedUrl = memberUrl.trim();
                            // A member is dropped only when both title and url are blank after
                            // trimming. An empty image alone does not drop it.
                            if (trimmedTitle.isEmpty() && trimmedUrl.isEmpty()) {
                                continue;
                            }
                            arrayList2.add(new ArtemisCrewMember(trimmedTitle, trimmedImage, trimmedUrl));
                        }
                    }
                    // The manifest is applied before the refresh calls and before the cache below,
                    // which reads the activity's status, blog and crew fields instead of these
                    // locals.
                    artemisLiveActivity.applyManifest(new ArtemisManifestSnapshot(statusLine1, statusLine2, blogTitle, blogUrl, arrayList2));
                    SystemClock.elapsedRealtime();
                    arrayList.size();
                    artemisLiveActivity.refreshTabState();
                    artemisLiveActivity.updateNextEventLabel();
                    artemisLiveActivity.timelineAdapter.notifyDataSetChanged();
                    // Any failure while building or saving the cache is logged and reported. It
                    // does not stop the playback step that follows.
                    try {
                        ArtemisScreenCache cache = new ArtemisScreenCache();
                        cache.language = Locale.getDefault().getLanguage();
                        ArtemisScreenCache.StreamStrings missionRecord = new ArtemisScreenCache.StreamStrings();
                        cache.primaryStrings = missionRecord;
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
                            // Formats in UTC with Locale.US digits; for example, timeMillis 0
                            // becomes "1970-01-01T00:00:00Z".
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            cachedEvent.time = simpleDateFormat.format(new Date(j));
                            int iconRes = timelineEvent.iconRes;
                            String str5 = "schedule";
                            // Reverse lookup of the icon key by drawable id, with "schedule" when
                            // no entry matches. If two keys share an id, whichever the HashMap
                            // yields first wins.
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
                        // The crew is cached from the activity's crewMembers, not from the list
                        // built above.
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
                        String json = artemisLiveActivity.jsonParser.toJson(cache);
                        // A null JSON result is stored as an empty string.
                        AppPreferences.setStringPreference(artemisLiveActivity, "artemis_screen_cache_json", json != null ? json : "");
                    } catch (Exception e) {
                        Log.w("ArtemisLive", "Artemis cache: save failed", e);
                        CrashReporter.getInstance().report(e);
                    }
                    // Playback restarts only when a video id changed, after the cache is saved,
                    // and with fallbackAttempt reset to 0. useFirstStream chooses between the
                    // mission and the orion stream.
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
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                try {
                    // Contacts are replaced, not appended. If anything throws, it is reported and
                    // the count and progress updates are skipped.
                    showChatContactsDialogFragment.contacts.clear();
                    ChildIterable contactChildren = dataSnapshot.children();
                    Iterator contactIterator = contactChildren.iterator;
                    while (contactIterator.hasNext()) {
                        NodeEntry contactEntry = (NodeEntry) contactIterator.next();
                        contactChildren.source.ref.child(contactEntry.key.name);
                        ChatContactValue chatContactValue = (ChatContactValue) ValueMapper.convert(IndexedNodeWrapper.of(contactEntry.node).node.getValue(), ChatContactValue.class);
                        showChatContactsDialogFragment.contacts.add(chatContactValue);
                    }
                    ChatContacts.loadContacts(AppPreferences.getLastLoginOnDevice(showChatContactsDialogFragment.getContext()), showChatContactsDialogFragment.contacts);
                    TextView textView = showChatContactsDialogFragment.countTextView;
                    String str7 = showChatContactsDialogFragment.countFormat;
                    textView.setText(String.format(str7, Integer.valueOf(showChatContactsDialogFragment.contacts.size())));
                    showChatContactsDialogFragment.progressView.setVisibility(8);
                    showChatContactsDialogFragment.contacts.isEmpty();
                    return;
                } catch (Exception e2) {
                    CrashReporter.getInstance().report(e2);
                    return;
                }
        }
    }

    @Override
    public void onTranslationReady(TranslatedText translatedText) {
        TranslationHolder translationHolder = (TranslationHolder) this.target;
        boolean z = translationHolder.oldStyle;
        ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) translationHolder.fragment;
        FlaggedMessagesValue flagedMessages = (FlaggedMessagesValue) translationHolder.flaggedMessage;
        MessageViewHolder messageViewHolder = (MessageViewHolder) translationHolder.viewHolder;
        try {
            // With no translation, the original text is bound again. The toggle is made clickable
            // on both paths.
            if (translatedText == null) {
                Preconditions3.bindMessageText(messageViewHolder, flagedMessages.getMessage(), false);
                messageViewHolder.toggleTranslateTextView.setClickable(true);
                return;
            }
            String translatedText2 = translatedText.getTranslatedText();
            // The message's translated state is toggled first, so the description, label and time
            // below read the updated source language.
            flagedMessages.getMessage().toggleTranslatedText(translatedText2, translatedText.getSoruceLanguage());
            String description = IssLiveUtils.getOriginalLabel(chatViolationsDialogFragment.getContext(), flagedMessages.getMessage().getSourceLanguage(), z);
            messageViewHolder.toggleTranslateTextView.setContentDescription(description);
            View view = messageViewHolder.toggleTranslateTextView;
            if (view instanceof TextView) {
                ((TextView) view).setText(IssLiveUtils.getShortTitle(chatViolationsDialogFragment.getContext(), flagedMessages.getMessage().getSourceLanguage(), z));
            }
            messageViewHolder.toggleTranslateTextView.setClickable(true);
            Preconditions3.bindMessageText(messageViewHolder, flagedMessages.getMessage(), false);
            ChatViolationsDialogFragment.updateMessageView(chatViolationsDialogFragment, messageViewHolder, flagedMessages.getMessage());
            if (messageViewHolder.timeTextView != null) {
                // oldStyle chooses between the two time formats and is also passed to the toggle
                // text and the translated-from label.
                messageViewHolder.timeTextView.setText(z ? flagedMessages.getMessage().getFormattedTime(chatViolationsDialogFragment.getContext()) : flagedMessages.getMessage().getFormattedTimeForNewStyleWithLanguage(chatViolationsDialogFragment.getContext()));
            }
            ActivityUtils.showTranslatedFromLabel(messageViewHolder.translatedFromLabel, flagedMessages.getMessage(), chatViolationsDialogFragment.getContext(), z);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                // Writes the marker '1' and then one code per ConfigKey in declaration order, so
                // the result always has key count + 1 chars; keys missing from the map are written
                // as UNSET. fromBitString reads this layout back by position, so reordering or
                // inserting ConfigKey constants changes how strings written earlier are read.
                StringBuilder sb = new StringBuilder("1");
                for (ConfigKey configKey : ConfigKey.values()) {
                    SourceStatus sourceStatus = (SourceStatus) ((EnumMap) this.target).get(configKey);
                    if (sourceStatus == null) {
                        sourceStatus = SourceStatus.UNSET;
                    }
                    sb.append(SourceStatus.toCode(sourceStatus));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
