package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParserException;

/**
 * One class carries many unrelated behaviours, and kind picks which one an instance performs. What
 * primary and secondary hold depends entirely on the constructor that ran, so each method casts
 * them to the types its own kind expects.
 */
public final class ProductDetailsParamsBuilder implements ScrollChangeCallback, SerializerCache, ValueListener, Releasable, BannerReadyCallback, AuthTokenSource, ParametrizedSerializerCache, SuccessContinuation, DelegateCallback {
    public static final Object LOCK = new Object();
    public static ProductDetailsParamsBuilder instance;
    public static MessengerHandler messenger;
    public static final StartEvent startEvent = new StartEvent();
    public static final StopEvent stopEvent = new StopEvent();
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * The caller supplies kind, and it is not validated. The methods later cast primary and
     * secondary to whatever that kind expects.
     */
    public ProductDetailsParamsBuilder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * The int argument is ignored and kind is always 18. The search goes into secondary and the
     * query string into primary, which is the reverse of the argument order.
     */
    public ProductDetailsParamsBuilder(int i, ChatUserSearch chatUserSearch, String str) {
        this.kind = 18;
        this.secondary = chatUserSearch;
        this.primary = str;
    }

    /**
     * Both primary and secondary stay null here.
     */
    public ProductDetailsParamsBuilder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 1 is the instance-id preference store, kind 2 keeps the context plus a two-thread pool,
     * and every other kind sets up the video cache directory.
     */
    public ProductDetailsParamsBuilder(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.secondary = new TimestampMap();
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.primary = sharedPreferences;
                // The no-backup directory is excluded from backup, so a marker missing there while
                // the preferences still hold data means they were restored onto a fresh install
                // and must be wiped.
                File noBackupFilesDir = ContextHelpers.getNoBackupFilesDir(context);
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                if (!file.exists()) {
                    try {
                        // The restore check runs only when this call actually created the marker,
                        // so it happens at most once per install.
                        if (file.createNewFile()) {
                            boolean zIsEmpty = false;
                            // This locks on this, the same monitor recordTimestamp and clearAll
                            // use.
                            synchronized (this) {
                                zIsEmpty = sharedPreferences.getAll().isEmpty();
                            }
                            if (!zIsEmpty) {
                                Log.i("FirebaseInstanceId", "App restored, clearing state");
                                clearAll();
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseInstanceId", 3)) {
                            String strValueOf = String.valueOf(e.getMessage());
                            if (strValueOf.length() != 0) {
                                "Error creating file in no backup dir: ".concat(strValueOf);
                            }
                        }
                    }
                }
                return;
            case 2:
                this.primary = context;
                this.secondary = new WorkerPool(2);
                return;
            default:
                new ConcurrentHashMap();
                this.secondary = Executors.newFixedThreadPool(2);
                Collections.newSetFromMap(new ConcurrentHashMap());
                File file2 = new File(context.getExternalFilesDir(null), "video_cache");
                this.primary = file2;
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                try {
                    File[] fileArrListFiles = file2.listFiles();
                    if (fileArrListFiles != null) {
                        int length = fileArrListFiles.length;
                        int i2 = 0;
                        int i3 = 0;
                        while (i3 < length) {
                            File file3 = fileArrListFiles[i3];
                            String name = file3.getName();
                            // Every file other than a .ok or .part entry that fails isCompleteFile
                            // is deleted together with its marker. Any failure here is logged and
                            // construction carries on.
                            if (!name.endsWith(".ok") && !name.endsWith(".part") && !isCompleteFile(file3)) {
                                File markerFile = new File(file3.getAbsolutePath() + ".ok");
                                if (markerFile.exists()) {
                                    markerFile.delete();
                                }
                                file3.delete();
                                i2++;
                            }
                            i3++;
                        }
                        if (i2 > 0) {
                            AppHelpers.logWarning("fileCache scrubbed legacy incomplete files=" + i2);
                        }
                    }
                } catch (Exception e2) {
                    AppHelpers.logErrorWithThrowable("fileCache scrub failed", e2);
                }
                ((File) this.primary).getAbsolutePath();
                AppHelpers.getUptimeLabel();
                return;
        }
    }

    /**
     * Kind 6 gets two Rects and kind 23 a map plus a list. Any other kind gets a lifecycle store
     * and a listener registry, with stopEvent passed through addLifecycleListener before first
     * use.
     */
    public ProductDetailsParamsBuilder(int i) {
        this.kind = i;
        switch (i) {
            case 6:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 23:
                this.primary = new HashMap();
                this.secondary = new ArrayList();
                return;
            default:
                this.primary = new androidx.lifecycle.b();
                this.secondary = new ListenerRegistry();
                addLifecycleListener(stopEvent);
                return;
        }
    }

    public ProductDetailsParamsBuilder(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 27;
        this.primary = cryptoInfo;
        this.secondary = CryptoDefaults.create();
    }

    public ProductDetailsParamsBuilder(ContextThemeWrapper contextThemeWrapper) {
        this.kind = 28;
        SharedPreferences sharedPreferences = contextThemeWrapper.getSharedPreferences("androidx.emoji2.emojipicker.preferences", 0);
        this.primary = sharedPreferences;
        String string = sharedPreferences.getString("pref_key_recent_emoji", null);
        // A missing preference gives an empty list. A stored value is split on commas, for example
        // "a,b" gives ["a","b"].
        this.secondary = string != null ? CollectionUtils.copyOf((Collection) StringSplitter.split(string, new String[]{","}, 6)) : new ArrayList();
    }

    public ProductDetailsParamsBuilder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 29;
        this.primary = workDatabase_Impl;
        this.secondary = new DependencyInsertAdapter(workDatabase_Impl, 0);
    }

    /**
     * The backup path is the file path plus ".bak", so "/d/x.xml" is paired with "/d/x.xml.bak".
     */
    public ProductDetailsParamsBuilder(File file) {
        this.kind = 9;
        this.primary = file;
        this.secondary = new File(file.getPath() + ".bak");
    }

    /**
     * Note the order: obj goes to secondary and obj2 to primary. The boolean is ignored.
     */
    public ProductDetailsParamsBuilder(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Exactly n-1 posts are required for n hashes, for example 3 hashes and 2 posts, and anything
     * else throws before either field is set.
     */
    public ProductDetailsParamsBuilder(List list, List list2) {
        this.kind = 20;
        if (list.size() != list2.size() - 1) {
            throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
        }
        this.primary = list;
        this.secondary = list2;
    }

    public ProductDetailsParamsBuilder(TwoArgFunction function) {
        this.kind = 21;
        this.primary = (LambdaObject) function;
        this.secondary = new ConcurrentHashMap();
    }

    public ProductDetailsParamsBuilder(DeferredComponent deferredComponent) {
        this.kind = 5;
        this.primary = deferredComponent;
        this.secondary = new AtomicReference();
        // The listener is attached before the constructor returns, while secondary still holds an
        // empty reference.
        deferredComponent.addListener(new ContentCommitListener(this, 1));
    }

    public ProductDetailsParamsBuilder(OneArgFunction function) {
        this.kind = 19;
        this.primary = (LambdaObject) function;
        this.secondary = new InvokerMap();
    }

    /**
     * The messenger is created once under LOCK and shared by every later call, so it keeps the
     * context from the first call. When z is set, this completes at once with -1 instead of
     * waiting for delivery.
     */
    public static Task dispatchMessage(Context context, Intent intent, boolean z) {
        Log.isLoggable("FirebaseMessaging", 3);
        MessengerHandler messengerHandler;
        synchronized (LOCK) {
            if (messenger == null) {
                messenger = new MessengerHandler(context);
            }
            messengerHandler = messenger;
        }
        if (z) {
            if (SnackbarManager.getInstance().isAvailable(context)) {
                IntentHandler.dispatch(context, messengerHandler, intent);
            } else {
                messengerHandler.send(intent);
            }
            return Tasks.forResult(-1);
        }
        return messengerHandler.send(intent).continueWith(new WorkerPool(2), new CacheHolder(18));
    }

    /**
     * For example, "abc" gives "abc|S|cre". A null str becomes "null|S|cre" through
     * String.valueOf.
     */
    public static String buildKey(String str) {
        String strValueOf = String.valueOf(str);
        return strValueOf.length() != 0 ? strValueOf.concat("|S|cre") : new String("|S|cre");
    }

    /**
     * The extra 4 in the capacity covers "|T|" and "|". For example ("a","b","c") gives "a|T|b|c".
     * str3 must not be null, because str3.length() would throw.
     */
    public static String buildCompositeKey(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 4 + String.valueOf(str2).length() + str3.length());
        sb.append(str).append("|T|").append(str2).append("|");
        return sb.append(str3).toString();
    }

    /**
     * The application context is stored so no activity is held by the singleton. Kind 0 takes the
     * video-cache branch of the constructor.
     */
    public static synchronized ProductDetailsParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ProductDetailsParamsBuilder(context.getApplicationContext(), 0);
        }
        return instance;
    }

    /**
     * A file counts as complete only if it is at least 64 KiB and its .ok marker's first line
     * equals its exact byte length. For example, a 70000-byte file needs a marker reading "70000".
     * Any read or parse error gives false.
     */
    public static boolean isCompleteFile(File file) {
        if (!file.exists() || file.length() < 65536) {
            return false;
        }
        File file2 = new File(file.getAbsolutePath() + ".ok");
        if (!file2.exists()) {
            return false;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file2));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            if (line != null) {
                long j = Long.parseLong(line.trim());
                if (j > 0 && file.length() == j) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * isRedNode nodes are appended to the buffer as V2 text. Once the buffer is longer than
     * clock.offset and the path at end is empty or not the root key, the pending hash is
     * finalized. Other nodes must be non-empty InternalNode instances, whose children are visited
     * in turn.
     */
    public static void updateHash(TreeNode node, HashBuilder hashBuilder) {
        if (node.isRedNode()) {
            final HashNode hashNode = (HashNode) node;
            hashBuilder.beginLeaf();
            hashBuilder.start = hashBuilder.end;
            hashBuilder.buffer.append(hashNode.formatNode(HashVersion.V2));
            hashBuilder.pending = true;
            final UtcClock utcClock = hashBuilder.clock;
            utcClock.getClass();
            if (hashBuilder.buffer.length() > utcClock.offset
                    && (hashBuilder.pathAt(hashBuilder.end).isEmpty() || !hashBuilder.pathAt(hashBuilder.end).getKey().equals(DataKey.ROOT_KEY))) {
                hashBuilder.finalizeHash();
            }
            return;
        }
        if (node.isEmpty()) {
            throw new IllegalArgumentException("Can't calculate hash on empty node!");
        }
        if (!(node instanceof InternalNode)) {
            throw new IllegalStateException("Expected children node, but got: " + node);
        }
        ((InternalNode) node).forEachChild(new HashCallback(hashBuilder), true);
    }

    /**
     * The first call for a key persists the current time. Later calls reuse the stored value, and
     * a null or unparsable value becomes 0. Either way the in-memory map is updated.
     */
    public synchronized void recordTimestamp(String str) {
        long timestamp;
        long j;
        timestamp = System.currentTimeMillis();
        String strBuildKey = buildKey(str);
        SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
        if (sharedPreferences.contains(strBuildKey)) {
            String string = sharedPreferences.getString(buildKey(str), null);
            if (string != null) {
                try {
                    j = Long.parseLong(string);
                } catch (NumberFormatException e) {
                    j = 0;
                }
            } else {
                j = 0;
            }
            timestamp = j;
        } else {
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putString(buildKey(str), String.valueOf(timestamp));
            // commit() writes synchronously, so the value is on disk before the map is updated.
            editorEdit.commit();
        }
        ((TimestampMap) this.secondary).put(str, Long.valueOf(timestamp));
    }

    /**
     * The listener is always forwarded to the lifecycle store. Only a StartEvent completes the
     * registry and only a FailureResult fails it.
     */
    public void addLifecycleListener(ArrayUtils arrayUtils) {
        ((androidx.lifecycle.b) this.primary).h(arrayUtils);
        boolean z = arrayUtils instanceof StartEvent;
        ListenerRegistry listenerRegistry = (ListenerRegistry) this.secondary;
        if (z) {
            listenerRegistry.complete((StartEvent) arrayUtils);
        } else if (arrayUtils instanceof FailureResult) {
            listenerRegistry.fail(((FailureResult) arrayUtils).cause);
        }
    }

    /**
     * If a backup already exists, the current file is deleted and the backup is kept. Otherwise
     * the current file is renamed to the backup, and a failed rename is only logged.
     */
    public NtpFile openForWrite() throws IOException {
        File file = (File) this.primary;
        if (file.exists()) {
            File file2 = (File) this.secondary;
            if (file2.exists()) {
                file.delete();
            } else if (!file.renameTo(file2)) {
                Log.w("AtomicFile", "Couldn't rename file " + file + " to backup file " + file2);
            }
        }
        try {
            return new NtpFile(file);
        } catch (FileNotFoundException e) {
            // The open is retried once after creating the parent directories. mkdirs returns false
            // when they already exist, so in that case the first failure is rethrown as an
            // IOException.
            File parentFile = file.getParentFile();
            if (parentFile == null || !parentFile.mkdirs()) {
                throw new IOException("Couldn't create directory " + file, e);
            }
            try {
                return new NtpFile(file);
            } catch (FileNotFoundException e2) {
                throw new IOException("Couldn't create " + file, e2);
            }
        }
    }

    @Override
    public SerializerRef resolve(ClassRef classRef) {
        Object obj = ((InvokerMap) this.secondary).get(TypeAndViewHelpers.javaClass(classRef));
        // The class must already be registered in the map, or this throws.
        Preconditions3.requireNotNull(obj, "get(key)");
        LazyHolder lazyHolder = (LazyHolder) obj;
        Object obj2 = lazyHolder.value.get();
        if (obj2 == null) {
            obj2 = lazyHolder.create(new FileProvider2(0, this, classRef));
        }
        return ((ConfigHolder) obj2).delegate;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2) {
        AdSizeHelper.update(nestedScrollView, (View) this.primary, (View) this.secondary);
    }

    @Override
    public void onAuthStateResult(boolean z, GoogleMapWrapper googleMapWrapper) {
        InternalAuthSource authSource = (InternalAuthSource) ((AtomicReference) this.secondary).get();
        if (authSource != null) {
            FirebaseAuth firebaseAuth = (FirebaseAuth) authSource;
            firebaseAuth.f(firebaseAuth.f, z).addOnSuccessListener(new AuthSuccessListener(googleMapWrapper, 1)).addOnFailureListener(new AuthFailureListener(googleMapWrapper, 1));
        } else {
            googleMapWrapper.notifyResult(null);
        }
    }

    @Override
    public void onCancelled(DbError dbError) {
        switch (this.kind) {
            case 14:
                ErrorLogger.logWithBuilder(new StringBuilder("sync opt-out: "), dbError.message, "ChatChampionsOptOut");
                PrefsUtil.runOnMainThread((Runnable) this.secondary);
                return;
            case 17:
                StringBuilder sb2 = new StringBuilder("readUserStats cancelled: code=");
                sb2.append(dbError.code);
                sb2.append(" msg=");
                ErrorLogger.logWithBuilder(sb2, dbError.message, "ChatStatsDb");
                StatsCallback statsCallback = (StatsCallback) this.primary;
                if (statsCallback != null) {
                    statsCallback.onResult(new UserStatsSnapshot());
                    return;
                }
                return;
            default:
                Log.e("ChatUserSearchDatabase", "Limited full search cancelled: " + dbError.message);
                UserSearchHolder userSearchHolder = (UserSearchHolder) ((ChatUserSearch) this.secondary).callback;
                if (userSearchHolder != null) {
                    userSearchHolder.deliverResults(new ArrayList(), false);
                    return;
                }
                return;
        }
    }

    @Override
    public void showBanner(View view) {
        Activity activity = ((AppLovinBannerAdListener) this.secondary).getActivity();
        if (activity == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) this.primary;
        if (viewGroup != null) {
            if (PrefsUtil.isAdFree(activity)) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner ready but user is Pro version - hiding");
                viewGroup.setVisibility(8);
                return;
            }
            if (IssHdLiveApplication.isFullscreenActive) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner ready but in fullscreen - hiding");
                viewGroup.setVisibility(8);
                return;
            }
            viewGroup.removeAllViews();
            viewGroup.addView(view);
            TypeAndViewHelpers.applyBottomInset((FrameLayout) viewGroup, activity);
            viewGroup.setAlpha(1.0f);
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner updated with real ad data");
        }
    }

    @Override
    public Object invoke(ClassRef classRef, ArrayList arrayList) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.secondary;
        Class clsJavaClass = TypeAndViewHelpers.javaClass(classRef);
        Object cacheObj = concurrentHashMap.get(clsJavaClass);
        if (cacheObj == null) {
            cacheObj = new InvokerCache();
            Object existing = concurrentHashMap.putIfAbsent(clsJavaClass, cacheObj);
            if (existing != null) {
                cacheObj = existing;
            }
        }
        InvokerCache invokerCache = (InvokerCache) cacheObj;
        ArrayList arrayList2 = new ArrayList(IterableUtils.collectionSizeOrDefault(arrayList, 10));
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            arrayList2.add(new ItemWrapper((ItemProvider2) obj));
        }
        ConcurrentHashMap entries = invokerCache.entries;
        Object cached = entries.get(arrayList2);
        if (cached == null) {
            Object result;
            try {
                result = (SerializerRef) ((TwoArgFunction) (LambdaObject) this.primary).invoke(classRef, arrayList);
            } catch (Throwable th) {
                // A thrown failure is wrapped and cached like a result, so the same arguments are
                // not computed again after a failure.
                result = CoroutineUtils.wrapFailure(th);
            }
            CachedResult cachedResult = new CachedResult(result);
            cached = entries.putIfAbsent(arrayList2, cachedResult);
            if (cached == null) {
                cached = cachedResult;
            }
        }
        return ((CachedResult) cached).value;
    }

    public void putValue(Object obj, String str) {
        HashMap map = (HashMap) this.primary;
        // getClass() throws for a null obj before the map is touched.
        obj.getClass();
        map.put(str, obj);
        ((ArrayList) this.secondary).remove(str);
    }

    @Override
    public void release() {
        TitleHelper.applyTitle(((ChatFragment) this.secondary).i(), (String) this.primary);
    }

    /**
     * A failure to create the marker is logged and not rethrown.
     */
    public void createMarker() {
        String str = (String) this.primary;
        try {
            MarkerFileStore markerFileStore = (MarkerFileStore) this.secondary;
            markerFileStore.getClass();
            new File((File) markerFileStore.sessionState, str).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(str), e);
        }
    }

    /**
     * This clears both the in-memory map and the stored preferences, committing synchronously.
     */
    public synchronized void clearAll() {
        ((TimestampMap) this.secondary).clear();
        ((SharedPreferences) this.primary).edit().clear().commit();
    }

    /**
     * Only complete files are counted. For example, two complete files totalling 1,572,864 bytes
     * give "Cache: 2 files, 1.5MB". Locale.US keeps the decimal point as '.'.
     */
    public String describeCache() {
        try {
            File[] fileArrListFiles = ((File) this.primary).listFiles();
            if (fileArrListFiles == null) {
                return "Cache: empty";
            }
            long j = 0;
            int i = 0;
            for (File file : fileArrListFiles) {
                if (!file.getName().endsWith(".ok") && !file.getName().endsWith(".part") && isCompleteFile(file)) {
                    i++;
                    j += file.length();
                }
            }
            return "Cache: " + i + " files, " + String.format(Locale.US, "%.1f", Double.valueOf(j / 1048576.0d)) + "MB";
        } catch (Exception e) {
            return "Cache: error";
        }
    }

    public ArrayList getDependentWorkIds(String str) {
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id binds SQL NULL, and "prerequisite_id=NULL" is never true, so the list comes
        // back empty.
        if (str == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, str);
        }
        QueryDatabase queryDatabase = (WorkDatabase_Impl) this.primary;
        // This must not run on the main thread.
        queryDatabase.assertNotMainThread();
        Cursor cursorQuery = queryDatabase.query(sqlQueryAcquire);
        try {
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    @Override
    public void onSearchResult(SnapshotNode dataSnapshot) {
        switch (this.kind) {
            case 14:
                boolean z = true;
                if (dataSnapshot.exists()) {
                    Object value = dataSnapshot.getValue();
                    // Participation is on unless the value is Boolean true or the text "true" in
                    // any case. A missing or null value keeps it on.
                    if (value == null ? false : Boolean.TRUE.equals(value) ? true : "true".equalsIgnoreCase(String.valueOf(value))) {
                        z = false;
                    }
                }
                Context context = (Context) this.primary;
                // The preference is written only when it changes.
                if (PrefsUtil.isChatChampionsParticipating(context) != z) {
                    PrefsUtil.setBooleanPreference(context, "chat_champions_participate", z);
                }
                PrefsUtil.runOnMainThread((Runnable) this.secondary);
                return;
            case 17: {
                ((ChatStatsRepository) this.secondary).getClass();
                UserStatsSnapshot snapshot;
                // A missing node yields a default snapshot, and missing children read as 0.
                if (!dataSnapshot.exists()) {
                    snapshot = new UserStatsSnapshot();
                } else {
                    snapshot = new UserStatsSnapshot();
                    ChatStatsRepository.toLong(dataSnapshot.child("totalMessages").getValue());
                    snapshot.uniqueReciprocalThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("uniqueReciprocalThisHour").getValue());
                    ChatStatsRepository.toInt(0, dataSnapshot.child("uniqueReciprocalToday").getValue());
                    snapshot.hasRankScore = dataSnapshot.hasChild("rankScoreThisHour");
                    snapshot.messagesSentThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("messagesSentThisHour").getValue());
                    snapshot.messagesReceivedThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("messagesReceivedThisHour").getValue());
                    snapshot.rankScoreThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("rankScoreThisHour").getValue());
                }
                ((StatsCallback) this.primary).onResult(snapshot);
                return;
            }
            default: {
                ChatUserSearch chatUserSearch = (ChatUserSearch) this.secondary;
                try {
                    dataSnapshot.ensureValid();
                    ArrayList arrayList = new ArrayList();
                    ChildIterable children = dataSnapshot.getChildren();
                    Iterator iterator = children.iterator;
                    String str = null;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        str = (String) this.primary;
                        if (!hasNext) {
                            break;
                        }
                        NamedEntry entry = (NamedEntry) iterator.next();
                        DbReference childRef = children.parent.reference.child(entry.name.key);
                        ChatUserValue chatUserValue = (ChatUserValue) LambdaBase.convert(IndexedNode.from(entry.node).node.getValue(), ChatUserValue.class);
                        // Matching is a case-insensitive substring test on the name. Entries with
                        // no value or no name are skipped.
                        if (chatUserValue == null || chatUserValue.getName() == null || !chatUserValue.getName().toLowerCase().contains(str.toLowerCase())) {
                            continue;
                        }
                        chatUserValue.setUserId(childRef.getKey());
                        arrayList.add(chatUserValue);
                        // Stop after the first 40 matches.
                        if (arrayList.size() >= 40) {
                            break;
                        }
                    }
                    arrayList.size();
                    chatUserSearch.publish(str, arrayList);
                    return;
                } catch (Exception e) {
                    Log.e("ChatUserSearchDatabase", "Error in limited full search", e);
                    UserSearchHolder userSearchHolder = (UserSearchHolder) chatUserSearch.callback;
                    if (userSearchHolder != null) {
                        userSearchHolder.deliverResults(new ArrayList(), false);
                    }
                    return;
                }
            }
        }
    }

    public void onHlsResolveFailed(String str) {
        ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.secondary;
        Log.w("ArtemisLive", "playStream: resolve failed after " + artemisLiveActivity.elapsedSinceLoad() + "ms (" + str + "), WebView fallback");
        artemisLiveActivity.loadYoutubeEmbed(1, (String) this.primary);
    }

    /**
     * Events whose params carry "_o" = "clx" go to primary and all others to secondary. An event
     * without a name is ignored, and missing params become an empty Bundle.
     */
    public void onMessageEvent(int i, Bundle bundle) {
        Locale locale = Locale.US;
        String str = "Analytics listener received message. ID: " + i + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            EventListener listener = "clx".equals(bundle2.getString("_o")) ? (EmojiMetadata) this.primary : (AppCallbackAdapter) this.secondary;
            if (listener != null) {
                listener.onEvent(string, bundle2);
            }
        }
    }

    @Override
    public Task then(Object obj) {
        // With null settings nothing is sent, but the task still succeeds so the chain continues.
        if (((AppSettings) obj) != null) {
            GoogleMapWrapper googleMapWrapper = (GoogleMapWrapper) ((TaskDispatcher) this.primary).second;
            CrashReporter.prepare((CrashReporter) googleMapWrapper.reporter);
            CrashReporter crashReporter = (CrashReporter) googleMapWrapper.reporter;
            ExecutorService executorService = (ExecutorService) this.secondary;
            crashReporter.sendTask.submit(null, executorService);
            crashReporter.completionSource.trySetResult(null);
            return Tasks.forResult(null);
        }
        Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
        return Tasks.forResult(null);
    }

    /**
     * Style 0 posts the typeface and any other value posts that code as a failure. Both reach the
     * callback through the handler.
     */
    public void onResult(FontResult fontResult) {
        final int i = fontResult.style;
        Handler handler = (Handler) this.secondary;
        final CallbackTarget callbackTarget = (CallbackTarget) this.primary;
        if (i == 0) {
            handler.post(new TaskRunnable3(9, callbackTarget, fontResult.typeface));
        } else {
            handler.post(new DispatchTask3(i, 0, callbackTarget));
        }
    }

    public void onPlayStreamUrl(String str) {
        ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.secondary;
        artemisLiveActivity.elapsedSinceLoad();
        // A null url throws here.
        str.getClass();
        str.substring(0, Math.min(120, str.length()));
        if (str.isEmpty()) {
            Log.w("ArtemisLive", "prepareHlsWithM3uCacheAndPlay: empty URL");
            artemisLiveActivity.hideLoading();
            artemisLiveActivity.showError(artemisLiveActivity.getString(R.string.message_server_unavailable));
        } else {
            // The playlist work runs on its own thread named "ArtemisM3u".
            new Thread(new ArtemisLoadTask(artemisLiveActivity, str, 0), "ArtemisM3u").start();
        }
    }

    /**
     * Both references are weak, so a destroyed activity or fragment simply ends the update.
     */
    public void updateOnlineCount(long j) {
        MainActivity mainActivity = (MainActivity) ((WeakReference) this.primary).get();
        ChatFragment chatFragment = (ChatFragment) ((WeakReference) this.secondary).get();
        if (mainActivity == null || chatFragment == null || PrefsUtil.isXpc(mainActivity)) {
            return;
        }
        // Counts above 999 show as "999+" without animation.
        if (j > 999) {
            mainActivity.updateSubtitle(mainActivity.getString(R.string.online_users) + " 999+");
            chatFragment.lastSeenTimestamp = Long.valueOf(j);
            return;
        }
        // The first count, while 0 is stored, is shown directly.
        if (chatFragment.lastSeenTimestamp.longValue() == 0) {
            mainActivity.updateSubtitle(mainActivity.getString(R.string.online_users) + " " + j);
            chatFragment.lastSeenTimestamp = Long.valueOf(j);
            return;
        }
        // At this point j is at most 999, so the (int) cast cannot overflow. The count animates
        // from the previous value over 500 ms.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(chatFragment.lastSeenTimestamp.intValue(), (int) j);
        chatFragment.headerAnimator = valueAnimatorOfInt;
        valueAnimatorOfInt.setDuration(500L);
        chatFragment.headerAnimator.removeAllUpdateListeners();
        chatFragment.headerAnimator.addUpdateListener(new AnimatorUpdater(2, this, Long.valueOf(j)));
        chatFragment.headerAnimator.addListener(new AnimatorListener(2, this, Long.valueOf(j)));
        chatFragment.headerAnimator.start();
        System.currentTimeMillis();
    }

    /**
     * Only the first "id" attribute is used, and the loop ends after storing one set.
     */
    public void parseStates(final Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetEditor constraintSet = new ConstraintSetEditor();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int i = 0;
        while (i < attributeCount) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                i++;
                continue;
            }
            int identifier;
            // "@+id/foo" is resolved by its name "foo". getIdentifier returns 0, not -1, when no
            // such name exists, so the numeric fallback applies only to values without '/'.
            if (attributeValue.contains("/")) {
                String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    // Everything after the first character must be an integer, for example "x12"
                    // gives 12. Otherwise parseInt throws.
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                ConstraintEntry constraint = null;
                parseLoop:
                for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                    if (eventType != 0) {
                        if (eventType == 2) {
                            switch (xmlResourceParser.getName()) {
                                case "Barrier":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.layout.barrierDirection = 1;
                                    break;
                                case "Constraint":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case "ConstraintOverride":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                    break;
                                case "CustomAttribute":
                                case "CustomMethod":
                                    // CustomAttribute and CustomMethod must sit inside an open
                                    // constraint element, the same rule the Layout, Motion,
                                    // PropertySet and Transform tags enforce.
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    CustomAttributeParser.parse(context, xmlResourceParser, constraint.customAttributes);
                                    break;
                                case "Guideline":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.layout.guideline = true;
                                    break;
                                case "Layout":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.layout.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Motion":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.motion.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "PropertySet":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.propertySet.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Transform":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.transform.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == 3) {
                            // End tags are matched in lower case. Closing a constraint stores it
                            // under its key and clears it for the next one.
                            String lowerCase = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                            switch (lowerCase) {
                                case "constraint":
                                case "constraintoverride":
                                case "guideline":
                                    constraintSet.constraints.put(constraint.key, constraint);
                                    constraint = null;
                                    break;
                                case "constraintset":
                                    // The closing ConstraintSet tag ends parsing.
                                    break parseLoop;
                                default:
                                    break;
                            }
                        }
                    } else {
                        xmlResourceParser.getName();
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            ((SparseArray) this.secondary).put(identifier, constraintSet);
            break;
        }
    }

    public Task handleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            // Base64 payloads are moved into "rawData" as raw bytes.
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) this.primary;
        boolean z = ChampionBadgeUtil.isEnabled() && context.getApplicationInfo().targetSdkVersion >= 26;
        // This is the 0x10000000 bit, Intent.FLAG_RECEIVER_FOREGROUND.
        boolean z2 = (intent.getFlags() & 268435456) != 0;
        // If the check passes and the intent is not foreground, it is routed straight to the
        // messenger. Otherwise it is handled on the pool, and the continuation receives the
        // foreground flag.
        if (z && !z2) {
            return dispatchMessage(context, intent, z2);
        }
        WorkerPool workerPool = (WorkerPool) this.secondary;
        return Tasks.call(workerPool, new IntentTask(1, context, intent)).continueWithTask(workerPool, new RetryWithIntent(z2, context, intent));
    }
}
