/*
 * One class holds a kind tag and two untyped slots, primary and secondary, and serves many
 * unrelated roles. Each constructor fixes kind and fills the slots. Each instance method casts the
 * slots to the types it needs, so calling a method on an instance built for another role fails
 * with ClassCastException unless the public slots were reassigned. The static helpers share the
 * process-wide LOCK and messenger, and keep no per-instance state. recordTimestamp and clearAll
 * are synchronized on the instance, and the kind 1 constructor's restore check uses the same
 * monitor. The other methods are not synchronized, so they rely on the slot objects for any thread
 * safety.
 */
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

// Holds the ProductDetailsParamsBuilder kinds that only bundled library code starts (Firebase messaging, instance id, Crashlytics, Database, WorkManager, serialization, emoji picker); stays out of the build.
public final class ProductDetailsParamsBuilderLib implements SerializerCache, AuthTokenSource, ParametrizedSerializerCache, SuccessContinuation, DelegateCallback {
    /**
     * LOCK guards only the lazy creation and read of messenger inside dispatchMessage.
     */
    public static final Object LOCK = new Object();
    /**
     * This is null until the first dispatchMessage call and is never reset afterwards.
     */
    public static MessengerHandler messenger;
    /**
     * startEvent and stopEvent are single shared instances, and every default-branch instance of
     * the int constructor registers stopEvent.
     */
    public static final StartEvent startEvent = new StartEvent();
    public static final StopEvent stopEvent = new StopEvent();
    /**
     * primary and secondary are public and not final, so their types are set only by the
     * constructor that ran. For example, kind 1 keeps SharedPreferences in primary and a
     * TimestampMap in secondary.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 1 sets up preferences and timestamps with restore detection. Kind 2 keeps the context
     * and a two-thread WorkerPool for handleIntent. Any other kind sets only kind and leaves both
     * slots null.
     */
    public ProductDetailsParamsBuilderLib(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                // secondary is assigned before anything else because clearAll, which may run a few
                // steps later, casts and clears it. With it still null, that call would throw.
                this.secondary = new TimestampMap();
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.primary = sharedPreferences;
                // The no-backup directory is excluded from backup, so a marker missing there while
                // the preferences still hold data means they were restored onto a fresh install
                // and must be wiped.
                File noBackupFilesDir = ContextHelpers.getNoBackupFilesDir(context);
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // When the marker already exists no check runs, so preferences are kept on every
                // construction after the first.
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
                        // When creating the marker throws, nothing is wiped and no marker exists.
                        // The next kind 1 construction therefore tries again.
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
                return;
        }
    }

    /**
     * Kind 6 gets two Rects and kind 23 a map plus a list. Any other kind gets a lifecycle store
     * and a listener registry, with stopEvent passed through addLifecycleListener before first
     * use.
     */
    public ProductDetailsParamsBuilderLib(int i) {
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
                // addLifecycleListener reads both slots, so primary and secondary must be assigned
                // before this call.
                addLifecycleListener(stopEvent);
                return;
        }
    }

    public ProductDetailsParamsBuilderLib(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 27;
        this.primary = cryptoInfo;
        this.secondary = CryptoDefaults.create();
    }

    public ProductDetailsParamsBuilderLib(ContextThemeWrapper contextThemeWrapper) {
        this.kind = 28;
        SharedPreferences sharedPreferences = contextThemeWrapper.getSharedPreferences("androidx.emoji2.emojipicker.preferences", 0);
        this.primary = sharedPreferences;
        // The recent list is read once at construction. secondary is built from that snapshot and
        // not from later preference changes.
        String string = sharedPreferences.getString("pref_key_recent_emoji", null);
        // A missing preference gives an empty list. A stored value is split on commas, for example
        // "a,b" gives ["a","b"].
        this.secondary = string != null ? CollectionUtils.copyOf((Collection) StringSplitter.split(string, new String[]{","}, 6)) : new ArrayList();
    }

    /**
     * getDependentWorkIds queries the database in primary. The adapter in secondary is built over
     * the same database.
     */
    public ProductDetailsParamsBuilderLib(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 29;
        this.primary = workDatabase_Impl;
        this.secondary = new DependencyInsertAdapter(workDatabase_Impl, 0);
    }

    /**
     * The backup path is the file path plus ".bak", so "/d/x.xml" is paired with "/d/x.xml.bak".
     */
    public ProductDetailsParamsBuilderLib(File file) {
        // openForWrite relies on this pairing: it may rename primary onto secondary or delete
        // primary when secondary exists.
        this.kind = 9;
        this.primary = file;
        this.secondary = new File(file.getPath() + ".bak");
    }

    /**
     * Exactly n-1 posts are required for n hashes, for example 3 hashes and 2 posts, and anything
     * else throws before either field is set.
     */
    public ProductDetailsParamsBuilderLib(List list, List list2) {
        this.kind = 20;
        if (list.size() != list2.size() - 1) {
            throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
        }
        this.primary = list;
        this.secondary = list2;
    }

    /**
     * invoke uses the function in primary to compute results and keeps one per-class cache in the
     * concurrent map in secondary.
     */
    public ProductDetailsParamsBuilderLib(TwoArgFunction function) {
        this.kind = 21;
        this.primary = (LambdaObject) function;
        this.secondary = new ConcurrentHashMap();
    }

    public ProductDetailsParamsBuilderLib(DeferredComponent deferredComponent) {
        this.kind = 5;
        this.primary = deferredComponent;
        // onAuthStateResult reads this reference, and it reports a null result for as long as the
        // reference stays empty.
        this.secondary = new AtomicReference();
        // The listener is attached before the constructor returns, while secondary still holds an
        // empty reference.
        deferredComponent.addListener(new ContentCommitListener(this, 1));
    }

    /**
     * resolve looks classes up in the InvokerMap in secondary.
     */
    public ProductDetailsParamsBuilderLib(OneArgFunction function) {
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
            // With z set, the intent goes through IntentHandler when SnackbarManager reports
            // availability for this context, and straight to send otherwise. The task returned by
            // send is not awaited on either path.
            if (SnackbarManager.getInstance().isAvailable(context)) {
                IntentHandler.dispatch(context, messengerHandler, intent);
            } else {
                messengerHandler.send(intent);
            }
            return Tasks.forResult(-1);
        }
        // Each call without z creates a new WorkerPool(2) just to run the continuation that maps
        // the delivery result.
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
            // getClass() here only forces a NullPointerException when clock is null, before offset
            // is read.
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
        // contains is checked first, so a stored key is never overwritten. For example, a stored
        // "abc" makes the map hold 0 while the preference stays "abc".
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
        // The lookup key is the Java class of classRef, so two ClassRef values for the same class
        // share one entry.
        Object obj = ((InvokerMap) this.secondary).get(TypeAndViewHelpers.javaClass(classRef));
        // The class must already be registered in the map, or this throws.
        Preconditions3.requireNotNull(obj, "get(key)");
        LazyHolder lazyHolder = (LazyHolder) obj;
        // When the holder's value is null, create is called with a FileProvider2 built from this
        // and classRef, and its result is used.
        Object obj2 = lazyHolder.value.get();
        if (obj2 == null) {
            obj2 = lazyHolder.create(new FileProvider2(0, this, classRef));
        }
        // Callers get the delegate inside the ConfigHolder and not the holder itself.
        return ((ConfigHolder) obj2).delegate;
    }

    @Override
    public void onAuthStateResult(boolean z, GoogleMapWrapper googleMapWrapper) {
        // The reference is read once, so a source stored after this line is not seen by this call.
        InternalAuthSource authSource = (InternalAuthSource) ((AtomicReference) this.secondary).get();
        if (authSource != null) {
            FirebaseAuth firebaseAuth = (FirebaseAuth) authSource;
            // Both outcomes of the returned task reach googleMapWrapper, one through the success
            // listener and one through the failure listener, and z is passed along unchanged.
            firebaseAuth.f(firebaseAuth.f, z).addOnSuccessListener(new AuthSuccessListener(googleMapWrapper, 1)).addOnFailureListener(new AuthFailureListener(googleMapWrapper, 1));
        } else {
            // Without a source the wrapper is notified with null right away, on the calling
            // thread.
            googleMapWrapper.notifyResult(null);
        }
    }

    @Override
    public Object invoke(ClassRef classRef, ArrayList arrayList) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.secondary;
        Class clsJavaClass = TypeAndViewHelpers.javaClass(classRef);
        // putIfAbsent keeps whichever cache a racing thread stored first, so all threads end up
        // using the same InvokerCache for a class.
        Object cacheObj = concurrentHashMap.get(clsJavaClass);
        if (cacheObj == null) {
            cacheObj = new InvokerCache();
            Object existing = concurrentHashMap.putIfAbsent(clsJavaClass, cacheObj);
            if (existing != null) {
                cacheObj = existing;
            }
        }
        InvokerCache invokerCache = (InvokerCache) cacheObj;
        // The cache key is a new list with one ItemWrapper per argument, in order. Lookups
        // therefore depend on ItemWrapper equality: for example, arguments [a, b] map to
        // [ItemWrapper(a), ItemWrapper(b)].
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
                // The function receives the original argument list and not the wrapped key list.
                result = (SerializerRef) ((TwoArgFunction) (LambdaObject) this.primary).invoke(classRef, arrayList);
            } catch (Throwable th) {
                // A thrown failure is wrapped and cached like a result, so the same arguments are
                // not computed again after a failure.
                result = CoroutineUtils.wrapFailure(th);
            }
            CachedResult cachedResult = new CachedResult(result);
            // Two threads that miss at the same time may both compute. putIfAbsent keeps the first
            // stored result, and both threads return that one.
            cached = entries.putIfAbsent(arrayList2, cachedResult);
            if (cached == null) {
                cached = cachedResult;
            }
        }
        // The value is either the SerializerRef or the wrapped failure, and a failure is returned
        // as it is without being rethrown.
        return ((CachedResult) cached).value;
    }

    /**
     * Setting a value under str also removes str from the list in secondary.
     * ArrayList.remove(Object) removes only the first equal entry, so a duplicate entry would
     * remain.
     */
    public void putValue(Object obj, String str) {
        HashMap map = (HashMap) this.primary;
        // getClass() throws for a null obj before the map is touched.
        obj.getClass();
        map.put(str, obj);
        ((ArrayList) this.secondary).remove(str);
    }

    /**
     * A failure to create the marker is logged and not rethrown.
     */
    public void createMarker() {
        // primary must hold the marker file name and secondary a MarkerFileStore, whose
        // sessionState is the directory the marker is made in.
        String str = (String) this.primary;
        try {
            MarkerFileStore markerFileStore = (MarkerFileStore) this.secondary;
            // A null secondary throws NullPointerException here, and the IOException handler below
            // does not catch it.
            markerFileStore.getClass();
            // createNewFile returns false when the marker already exists. That result is ignored,
            // so a repeat call changes nothing and logs nothing.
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
            // getCount sizes the list to the row count, so it never grows while rows are read.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Column 0 is work_spec_id, the only selected column.
                arrayList.add(cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released in finally, so both happen even when
            // reading a row throws.
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Events whose params carry "_o" = "clx" go to primary and all others to secondary. An event
     * without a name is ignored, and missing params become an empty Bundle.
     */
    public void onMessageEvent(int i, Bundle bundle) {
        Locale locale = Locale.US;
        String str = "Analytics listener received message. ID: " + i + ", Extras: " + bundle;
        // Level 2 is Log.VERBOSE, the same level as the Log.v call it guards.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            // Only the exact string "clx" selects primary. A missing "_o" reads as null and goes
            // to secondary.
            EventListener listener = "clx".equals(bundle2.getString("_o")) ? (EmojiMetadata) this.primary : (AppCallbackAdapter) this.secondary;
            // When the chosen target is null, the event is dropped without error.
            if (listener != null) {
                listener.onEvent(string, bundle2);
            }
        }
    }

    @Override
    public Task then(Object obj) {
        // With null settings nothing is sent, but the task still succeeds so the chain continues.
        if (((AppSettings) obj) != null) {
            // primary must hold a TaskDispatcher whose second field is the wrapper around the
            // reporter. prepare runs on that reporter before its send task is submitted.
            GoogleMapWrapper googleMapWrapper = (GoogleMapWrapper) ((TaskDispatcher) this.primary).second;
            CrashReporter.prepare((CrashReporter) googleMapWrapper.reporter);
            CrashReporter crashReporter = (CrashReporter) googleMapWrapper.reporter;
            ExecutorService executorService = (ExecutorService) this.secondary;
            // The send task is submitted on the executor in secondary, and the completion source
            // is set as soon as submit returns.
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
        // Both branches post to the handler in secondary, so callbackTarget is always reached
        // through that handler and never called directly here.
        Handler handler = (Handler) this.secondary;
        final CallbackTarget callbackTarget = (CallbackTarget) this.primary;
        if (i == 0) {
            handler.post(new TaskRunnable3(9, callbackTarget, fontResult.typeface));
        } else {
            // The nonzero style value is passed on as it is. For example, a style of -3 posts -3.
            handler.post(new DispatchTask3Lib(i, 0, callbackTarget));
        }
    }

    /**
     * Only the first "id" attribute is used, and the loop ends after storing one set.
     */
    public void parseStates(final Context context, XmlResourceParser xmlResourceParser) {
        // A new set is built on every call and then stored in the SparseArray in secondary under
        // the resolved id. SparseArray.put replaces any set already stored under that id.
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
                // 47 is the character code of '/', so the name starts right after the first slash.
                String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            // When getIdentifier finds no name, identifier stays 0 and the set is stored under key
            // 0.
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    // Everything after the first character must be an integer, for example "x12"
                    // gives 12. Otherwise parseInt throws.
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    // A one-character value leaves identifier at -1. The error is logged and the
                    // set is still stored under -1.
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                ConstraintEntry constraint = null;
                parseLoop:
                for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                    if (eventType != 0) {
                        // Event 2 is START_TAG, and start tags are matched by exact,
                        // case-sensitive name.
                        if (eventType == 2) {
                            switch (xmlResourceParser.getName()) {
                                // Barrier and Guideline start a new constraint just as Constraint
                                // does, then set one extra layout field.
                                case "Barrier":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.layout.barrierDirection = 1;
                                    break;
                                case "Constraint":
                                    constraint = ConstraintSetEditor.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case "ConstraintOverride":
                                    // Only ConstraintOverride passes true to parseConstraint.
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
                                    // When no constraint is open, constraint.key throws
                                    // NullPointerException, which the catch clauses below do not
                                    // handle.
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
        // targetSdkVersion must be 26 or higher. For example, an app targeting 25 always takes the
        // pool path.
        boolean z = ChampionBadgeUtil.isEnabled() && context.getApplicationInfo().targetSdkVersion >= 26;
        // This is the 0x10000000 bit, Intent.FLAG_RECEIVER_FOREGROUND.
        boolean z2 = (intent.getFlags() & 268435456) != 0;
        // If the check passes and the intent is not foreground, it is routed straight to the
        // messenger. Otherwise it is handled on the pool, and the continuation receives the
        // foreground flag.
        if (z && !z2) {
            // This branch runs only when z2 is false, so dispatchMessage always receives false
            // here and waits for delivery.
            return dispatchMessage(context, intent, z2);
        }
        WorkerPool workerPool = (WorkerPool) this.secondary;
        // The call and its continuation both run on the pool in secondary. RetryWithIntent gets
        // z2, the context and the same intent.
        return Tasks.call(workerPool, new IntentTask(1, context, intent)).continueWithTask(workerPool, new RetryWithIntent(z2, context, intent));
    }

    /**
     * The ProductDetailsParamsBuilder roles that nothing in the tree starts (kind 17, one read of a
     * user's chat stats; the AppLovin native banner view callback; the chat title release), moved
     * here unchanged.
     */
    static final class UnstartedRoles {
        /**
         * No constructor sets these fields, so kind starts at 0 and both slots start at null until
         * a caller assigns them.
         */
        public int kind;
        public Object primary;
        public Object secondary;

        public void onCancelled(DatabaseError dbError) {
            // Only kind 17 does anything, and any other kind returns at once.
            switch (this.kind) {
                case 17:
                    StringBuilder sb2 = new StringBuilder("readUserStats cancelled: code=");
                    sb2.append(dbError.getCode());
                    sb2.append(" msg=");
                    ErrorLogger.logWithBuilder(sb2, dbError.getMessage(), "ChatStatsDb");
                    StatsCallback statsCallback = (StatsCallback) this.primary;
                    if (statsCallback != null) {
                        // A cancelled read still delivers a default snapshot, the same result a
                        // missing node gives in onDataChange.
                        statsCallback.onResult(new UserStatsSnapshot());
                        return;
                    }
                    return;
            }
        }

        public void onDataChange(DataSnapshot dataSnapshot) {
            switch (this.kind) {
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
                        // hasRankScore records whether the child exists. rankScoreThisHour reads 0
                        // both when the child is missing and when it is stored as 0.
                        snapshot.hasRankScore = dataSnapshot.hasChild("rankScoreThisHour");
                        snapshot.messagesSentThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("messagesSentThisHour").getValue());
                        snapshot.messagesReceivedThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("messagesReceivedThisHour").getValue());
                        snapshot.rankScoreThisHour = ChatStatsRepository.toInt(0, dataSnapshot.child("rankScoreThisHour").getValue());
                    }
                    ((StatsCallback) this.primary).onResult(snapshot);
                    return;
                }
            }
        }

        public void onViewReady(View view) {
            Activity activity = ((AppLovinBannerAdListener) this.secondary).getActivity();
            // A null activity ends the call before the container is touched.
            if (activity == null) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) this.primary;
            if (viewGroup != null) {
                // Ad-free users and fullscreen mode both hide the container instead of showing the
                // view. 8 is View.GONE.
                if (AppPreferences.isAdFree(activity)) {
                    IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner ready but user is Pro version - hiding");
                    viewGroup.setVisibility(8);
                    return;
                }
                if (IssHdLiveApplication.isFullscreenActive) {
                    IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner ready but in fullscreen - hiding");
                    viewGroup.setVisibility(8);
                    return;
                }
                // Old children are removed first, so the container holds only the newest view. Its
                // alpha is then set back to fully opaque.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
                TypeAndViewHelpers.applyBottomInset((FrameLayout) viewGroup, activity);
                viewGroup.setAlpha(1.0f);
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Native banner updated with real ad data");
            }
        }

        public void release() {
            // primary must hold the title String and secondary the ChatFragment.
            TitleHelper.applyTitle(((ChatFragment) this.secondary).i(), (String) this.primary);
        }
    }
}
