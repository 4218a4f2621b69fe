// Holds the MixedServiceHelper roles that only bundled library code uses (Realtime Database query internals, QR encoder, ExoPlayer, Firebase Messaging, Glide disk cache, deep-link cache); stays out of the build.
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.zxing.WriterException;
import com.talnotor.iss_free.entity.ReportAbuseUserTimestampsValue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Each constructor gives source, target, cache and loaded its own meaning and type, and every
 * method casts them to the types its constructor stored. Calling a method on an instance built by
 * another constructor ends in a ClassCastException.
 */
public class MixedServiceHelperLib {

    /**
     * The meaning depends on the constructor. For queries it marks an orderBy already applied, for
     * messaging that initialization ran, for the preference cache that the value was read, and for
     * the key-value store the large-capacity choice. For the player, detachView clears it.
     */
    public boolean loaded;
    /**
     * Holds the query parameters, the messaging instance, the disk cache, the model loader, the
     * deep-link config or the player's render view, depending on the constructor.
     */
    public Object source;
    /**
     * Holds the database, the player controller, the cache entry, the markable store reference or
     * the preference key, depending on the constructor. The QR methods read it as the text to
     * encode.
     */
    public Object target;
    /**
     * Holds the query path, the explicit auto-init setting, the per-value written flags, the
     * pending persist task slot, the cached preference string or the player's event mux. The QR
     * methods read it as their encoder set.
     */
    public Object cache;

    /**
     * Adds every edge that can start at position i of the target string, one per usable mode,
     * chained to previous. The edges array must cover i plus the longest group, which is three
     * numeric characters.
     */
    public void encodeSegment(QrVersion version, SegmentEdge[][][] edges, int i, SegmentEdge previous) {
        EncoderSet encoderSet = (EncoderSet) this.cache;
        int length = encoderSet.encoders.length;
        CharsetEncoder[] encoders = encoderSet.encoders;
        // start and length bound the encoder indexes tried. By default every encoder in the set is
        // tried.
        int start = 0;
        // only the preferred encoder is tried when it can encode this character
        if (encoderSet.priorityIndex >= 0) {
            if (encoders[encoderSet.priorityIndex].canEncode("" + ((String) this.target).charAt(i))) {
                // With priorityIndex 2, start becomes 2 and length 3, so the loop below tries
                // encoder 2 alone.
                length = encoderSet.priorityIndex + 1;
                start = encoderSet.priorityIndex;
            }
        }
        for (int ch = start; ch < length; ch++) {
            // One BYTE edge is added for every encoder that can encode the character, and each is
            // filed in its own encoder slot, so different charsets compete separately.
            if (encoders[ch].canEncode("" + ((String) this.target).charAt(i))) {
                storeSegment(edges, i, new SegmentEdge(this, SegmentMode.BYTE, i, ch, 1, previous, version));
            }
        }
        if (isEncodable(SegmentMode.KANJI, ((String) this.target).charAt(i))) {
            // KANJI, ALPHANUMERIC and NUMERIC edges always use encoder index 0, so only the BYTE
            // mode uses the other encoder slots.
            storeSegment(edges, i, new SegmentEdge(this, SegmentMode.KANJI, i, 0, 1, previous, version));
        }
        int textLength = ((String) this.target).length();
        // Alphanumeric edges take two characters when the next one also qualifies, so a pair is
        // encoded as one group.
        if (isEncodable(SegmentMode.ALPHANUMERIC, ((String) this.target).charAt(i))) {
            int count = 1;
            if (i + 1 < textLength && isEncodable(SegmentMode.ALPHANUMERIC, ((String) this.target).charAt(i + 1))) {
                // For "AB" at i=0 the count is 2. A lone letter at the last position gets 1,
                // because the bounds check stops the lookahead.
                count = 2;
            }
            storeSegment(edges, i, new SegmentEdge(this, SegmentMode.ALPHANUMERIC, i, 0, count, previous, version));
        }
        // Numeric edges take up to three digits, e.g. "123A" at i=0 yields one edge of three
        // characters ending at position 3.
        if (isEncodable(SegmentMode.NUMERIC, ((String) this.target).charAt(i))) {
            int count = 1;
            if (i + 1 < textLength && isEncodable(SegmentMode.NUMERIC, ((String) this.target).charAt(i + 1))) {
                count = 2;
                if (i + 2 < textLength && isEncodable(SegmentMode.NUMERIC, ((String) this.target).charAt(i + 2))) {
                    count = 3;
                }
            }
            storeSegment(edges, i, new SegmentEdge(this, SegmentMode.NUMERIC, i, 0, count, previous, version));
        }
    }
    /**
     * Slot layout is [end position][encoder index][mode], so edges ending at the same place with
     * the same encoder and mode compete. Only the cheaper one is kept. On equal cost the edge
     * stored first stays.
     */
    public static void storeSegment(SegmentEdge[][][] edges, int i, SegmentEdge edge) {
        int modeIdx;
        // The row is the position just after the edge, so a 3-character edge from i=2 lands in row
        // 5. The array must therefore have a row for every end position up to the text length.
        SegmentEdge[] slots = edges[edge.characterLength + i][edge.charsetIndex];
        // A null mode shares slot 0 with KANJI.
        if (edge.mode == null) {
            modeIdx = 0;
        } else {
            switch (edge.mode) {
                case KANJI:
                    modeIdx = 0;
                    break;
                case ALPHANUMERIC:
                    modeIdx = 1;
                    break;
                case NUMERIC:
                    modeIdx = 2;
                    break;
                case BYTE:
                    modeIdx = 3;
                    break;
                default:
                    throw new IllegalStateException("Illegal mode " + edge.mode);
            }
        }
        SegmentEdge existing = slots[modeIdx];
        // The first edge in a slot is always stored. A later edge replaces it only if it is
        // strictly cheaper.
        if (existing == null || existing.cost > edge.cost) {
            slots[modeIdx] = edge;
        }
    }
    /**
     * Tells whether one character fits the given mode. BYTE accepts everything, and any other mode
     * value returns false.
     */
    public static boolean isEncodable(SegmentMode mode, char c) {
        switch (mode) {
            case KANJI:
                return EncoderTables.isKanji(String.valueOf(c));
            case ALPHANUMERIC:
                // Only characters below '`' are looked up, so ALPHANUMERIC_TABLE needs at least 96
                // entries. A table value of -1 marks a character outside the set.
                return (c < '`' ? EncoderTables.ALPHANUMERIC_TABLE[c] : -1) != -1;
            case NUMERIC:
                // Only ASCII digits count. Other Unicode digits return false here.
                return c >= '0' && c <= '9';
            case BYTE:
                return true;
            default:
                return false;
        }
    }
    /**
     * Finds the cheapest chain of segments for the whole target string by dynamic programming over
     * positions. The target must be non-empty, because position 0 is always expanded.
     */
    public TokenResult encode(QrVersion version) throws WriterException {
        String str = (String) this.target;
        int length = str.length();
        EncoderSet encoderSet = (EncoderSet) this.cache;
        int encoderCount = encoderSet.encoders.length;
        // One extra row holds edges that end exactly at the end of the string. The 4 matches the
        // mode slots used by storeSegment.
        SegmentEdge[][][] edges = (SegmentEdge[][][]) Array.newInstance(SegmentEdge.class, new int[]{length + 1, encoderCount, 4});
        // Position 0 is seeded with no predecessor, so every chain that is built starts from one
        // of these first edges.
        encodeSegment(version, edges, 0, null);
        // Positions are visited in increasing order. Every edge reaching a position is therefore
        // stored before that position is expanded, since edges only move forward.
        for (int position = 1; position <= length; position++) {
            for (int encoderIndex = 0; encoderIndex < encoderCount; encoderIndex++) {
                for (int modeIndex = 0; modeIndex < 4; modeIndex++) {
                    // Edges in the last row are final and are not extended.
                    if (edges[position][encoderIndex][modeIndex] != null && position < length) {
                        // The edge stored at this position becomes the predecessor of each new
                        // edge, so a final edge links back through its whole chain.
                        encodeSegment(version, edges, position, edges[position][encoderIndex][modeIndex]);
                    }
                }
            }
        }
        int minCost = Integer.MAX_VALUE;
        int bestMode = -1;
        int bestEncoder = -1;
        // Scans the end row in encoder order and then mode order, so with costs 40 and 36 in two
        // slots the 36 edge is chosen.
        for (int encoderIndex = 0; encoderIndex < encoderCount; encoderIndex++) {
            for (int modeIndex = 0; modeIndex < 4; modeIndex++) {
                // Strict comparison keeps the first cheapest edge, in encoder order and then mode
                // order.
                if (!(edges[length][encoderIndex][modeIndex] == null || edges[length][encoderIndex][modeIndex].cost >= minCost)) {
                    minCost = edges[length][encoderIndex][modeIndex].cost;
                    bestEncoder = encoderIndex;
                    bestMode = modeIndex;
                }
            }
        }
        // bestEncoder stays -1 only when no chain reached the end.
        if (bestEncoder >= 0) {
            // The result is built from the cheapest final edge, and its predecessor links give the
            // complete segmentation.
            return new TokenResult(this, version, edges[length][bestEncoder][bestMode]);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Internal error: failed to encode \"");
        sb.append(str);
        sb.append("\"");
        throw new WriterException(sb.toString());
    }
    /**
     * SMALL maps to 9, MEDIUM to 26, and any other size to 40. A null size throws
     * NullPointerException in the switch.
     */
    public static QrVersion pickVersion(VersionSize size) {
        switch (size) {
            case SMALL:
                return QrVersion.forNumber(9);
            case MEDIUM:
                return QrVersion.forNumber(26);
            default:
                return QrVersion.forNumber(40);
        }
    }
    /**
     * Player setup. The same helper receives both controller callbacks, and the application
     * context is used so the controller holds no activity.
     */
    public MixedServiceHelperLib(Context context, VideoRenderView renderView) {
        loaded = false;
        RoomDatabaseHelper roomDatabaseHelper = new RoomDatabaseHelper(this, 6);
        Context applicationContext = context.getApplicationContext();
        // The render view is kept for detachView, which hands it to the mux when a surface clear
        // is requested.
        source = (View) renderView;
        PlayerController controller = new PlayerController(applicationContext);
        // Every player method below reaches the player through this controller.
        target = controller;
        controller.primaryCallback = roomDatabaseHelper;
        controller.secondaryCallback = roomDatabaseHelper;
        // The controller is asked to keep the device awake while it is in use.
        controller.setStayAwake(true);
    }
    /**
     * loaded records whether an orderBy has already been applied. Every builder method returns a
     * new instance over a copied QueryParams, so this query never changes.
     */
    public MixedServiceHelperLib(DatabaseImpl targetParam, ResourceId cacheParam, QueryParams queryParams, boolean ordered) {
        target = targetParam;
        cache = cacheParam;
        source = queryParams;
        loaded = ordered;
        // The check runs on every construction, so each builder result is validated again when it
        // becomes a query.
        Assertions.assertWithMessage("Validation of queries failed.", queryParams.isValid());
    }
    /**
     * A query with default parameters and no ordering yet.
     */
    public MixedServiceHelperLib(DatabaseImpl targetParam, ResourceId cacheParam) {
        target = targetParam;
        cache = cacheParam;
        // The shared default object is stored without a copy. The builders copy before they change
        // anything, so it is never modified through this class.
        source = QueryParams.DEFAULT;
        loaded = false;
    }
    /**
     * Keep-synced is changed only when the app preference allows it. Any exception is logged and
     * swallowed, so callers never see a failure.
     */
    public void applyKeepSynced(boolean keepSynced) {
        if ((DatabaseReference) this.target != null) {
            try {
                ApiKeyFormatter app = ApiKeyFormatter.getInstance();
                // checkNotDeleted runs inside the try, so a failure there is logged too rather
                // than thrown.
                app.checkNotDeleted();
                // When the preference does not allow it, keep-synced is left unchanged and the
                // method returns without any signal.
                if (AppPreferences.shouldKeepSynced(app.applicationContext)) {
                    ((DatabaseReference) this.target).keepSynced2(keepSynced);
                    return;
                }
            } catch (Exception e) {
                AppHelpers.logError("applyPrivacyKeepSynced", e);
            }
        }
    }
    /**
     * The reserved key, priority and value names are rejected because they have their own orderBy
     * methods. Only one orderBy is allowed per query.
     */
    public MixedServiceHelperLib orderByChild(String str) {
        if (str == null) {
            throw new NullPointerException("Key can't be null");
        } else if (str.equals(".key") || str.equals("$key")) {
            throw new IllegalArgumentException("Can't use '" + str + "' as path, please use orderByKey() instead!");
        } else if (str.equals(".priority") || str.equals("$priority")) {
            throw new IllegalArgumentException("Can't use '" + str + "' as path, please use orderByPriority() instead!");
        } else if (str.equals(".value") || str.equals("$value")) {
            throw new IllegalArgumentException("Can't use '" + str + "' as path, please use orderByValue() instead!");
        } else {
            // Path syntax is checked before the orderBy flag, so a malformed path reports its
            // syntax error even on a query that is already ordered.
            PathValidation.validatePathString(str);
            if (!loaded) {
                ResourceId path = new ResourceId(str);
                // A path that reduces to no segments would order by the value itself, so it is
                // refused.
                if (path.size() == 0) {
                    throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
                }
                ChildPathIndex index = new ChildPathIndex(path);
                QueryParams queryParams = (QueryParams) this.source;
                // All changes go to a copy, so the receiver stays valid and can still be used as
                // its own query.
                QueryParams params = queryParams.copy();
                params.index = index;
                // The new query is marked as ordered, so a second orderBy on it throws.
                return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, true);
            } else {
                throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
            }
        }
    }
    /**
     * The check fails only when start, end and limit are all set and viewFrom is null. A limit
     * with a chosen side passes.
     */
    public static void validateLimitCombination(QueryParams queryParams) {
        if (queryParams.hasStart() && queryParams.hasEnd() && queryParams.hasLimit()) {
            if (!queryParams.hasLimit() || queryParams.viewFrom == null) {
                throw new IllegalArgumentException("Can't combine startAt(), startAfter(), endAt(), endBefore(), and limit(). Use limitToFirst() or limitToLast() instead");
            }
        }
    }
    /**
     * Key ordering accepts only plain string bounds. A start name, if set, must be MIN_NAME, an
     * end name must be MAX_NAME, and both values must be StringHashNode. Priority ordering
     * requires valid priorities. Other indexes are not checked here.
     */
    public static void validateIndex(QueryParams queryParams) {
        if (queryParams.index.equals(KeyOrderIndex.INSTANCE)) {
            if (queryParams.hasStart()) {
                if (queryParams.hasStart()) {
                    DataNode value = queryParams.startValue;
                    if (queryParams.hasStart()) {
                        DataKey key = queryParams.startName;
                        // A missing start name counts as MIN_NAME. A bound set by startAt2, which
                        // clears startName, therefore passes when its value is a StringHashNode.
                        if (!AppIntents.objectsEqual(key != null ? key : DataKey.MIN_NAME, DataKey.MIN_NAME) || !(value instanceof StringHashNode)) {
                            throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                        }
                    } else {
                        throw new IllegalArgumentException("Cannot get index start name if start has not been set");
                    }
                } else {
                    throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                }
            }
            if (queryParams.hasEnd()) {
                if (queryParams.hasEnd()) {
                    DataNode endValue = queryParams.endValue;
                    if (queryParams.hasEnd()) {
                        DataKey key2 = queryParams.endName;
                        if (key2 == null) {
                            // A missing end name counts as MAX_NAME, matching endAt2 clearing
                            // endName, so only the value type is then tested.
                            key2 = DataKey.MAX_NAME;
                        }
                        if (!key2.equals(DataKey.MAX_NAME) || !(endValue instanceof StringHashNode)) {
                            throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                        }
                    } else {
                        throw new IllegalArgumentException("Cannot get index end name if start has not been set");
                    }
                } else {
                    throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                }
            }
        } else if (queryParams.index.equals(PriorityOrderIndex.INSTANCE)) {
            // Priority ordering checks only the bound values. Start and end names are not
            // inspected.
            if (queryParams.hasStart()) {
                if (!queryParams.hasStart()) {
                    throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                }
                if (!ArrayUtils.isValidPriority(queryParams.startValue)) {
                    throw new IllegalArgumentException("When using orderByPriority(), values provided to startAt(), startAfter(), endAt(), endBefore(), or equalTo() must be valid priorities.");
                }
            }
            if (queryParams.hasEnd()) {
                if (!queryParams.hasEnd()) {
                    throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                }
                if (!ArrayUtils.isValidPriority(queryParams.endValue)) {
                    throw new IllegalArgumentException("When using orderByPriority(), values provided to startAt(), startAfter(), endAt(), endBefore(), or equalTo() must be valid priorities.");
                }
            }
        }
    }
    /**
     * equalTo sets both bounds, so it fails when either bound is already present.
     */
    public void validateEqualTo() {
        // The check only throws. It changes no parameters and builds no query.
        QueryParams queryParams = (QueryParams) this.source;
        if (queryParams.hasStart()) {
            throw new IllegalArgumentException("Cannot combine equalTo() with startAt() or startAfter()");
        } else if (queryParams.hasEnd()) {
            throw new IllegalArgumentException("Cannot combine equalTo() with endAt() or endBefore()");
        }
    }
    /**
     * Runs its body once per instance. If no explicit auto-init setting exists, a CacheHolder is
     * subscribed on the dispatcher's default executor.
     */
    public synchronized void ensureInitialized() {
        if (!loaded) {
            // cache holds the explicit setting, or null when there is none.
            if ((cache = isAutoInitEnabled()) == null) {
                CacheHolder holder = new CacheHolder(26);
                EventDispatcher dispatcher = (EventDispatcher) target;
                // The subscription happens only while loaded is still false, so it happens at most
                // once per instance.
                dispatcher.subscribe(dispatcher.defaultExecutor, holder);
            }
            // Set even when nothing was subscribed, so isAutoInitEnabled is not called again and
            // later preference changes are not seen through cache.
            loaded = true;
        }
    }
    /**
     * Precedence: a value stored in the messaging preferences, then the manifest meta-data flag,
     * otherwise null. 128 is PackageManager.GET_META_DATA, without which metaData is not filled.
     */
    public Boolean isAutoInitEnabled() {
        ApiKeyFormatter apiKeyFormatter = ((FirebaseMessaging) source).a;
        apiKeyFormatter.checkNotDeleted();
        Context context = apiKeyFormatter.applicationContext;
        // Mode 0 opens the preference file privately. A stored auto_init value wins even when it
        // is false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    // The containsKey test keeps an absent flag as null. getBoolean alone would
                    // return false and hide the difference.
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }
    /**
     * An explicit setting wins. Otherwise the answer follows the app's data collection flag.
     */
    public synchronized boolean isMessagingEnabled() {
        // Must run first, because it fills cache with the explicit setting that is read below.
        ensureInitialized();
        Boolean bool = (Boolean) cache;
        if (bool != null) {
            return bool.booleanValue();
        }
        // With no explicit setting, the answer is computed again on every call, so a change to
        // data collection takes effect at once.
        return ((FirebaseMessaging) source).a.isDataCollectionEnabled();
    }
    /**
     * A written-flag per value is tracked only for entries not yet readable. For readable entries
     * cache stays null.
     */
    public MixedServiceHelperLib(DiskCache diskCache, CacheEntry entry) {
        this.source = diskCache;
        this.target = entry;
        // One flag per value slot. For example, valueCount 2 gives {false, false} until a file is
        // handed out.
        cache = entry.readable ? null : new boolean[diskCache.valueCount];
    }
    /**
     * Only the editor currently owning the entry may get its file, otherwise
     * IllegalStateException. For a new entry, value 0 is marked written.
     */
    public File getCacheFile() {
        File file;
        // Locks the whole disk cache, so the editor check, the flag write and the directory
        // creation are serialized with other code that locks the same cache.
        synchronized ((DiskCache) source) {
            CacheEntry entry = (CacheEntry) target;
            if (entry.currentEditor == this) {
                if (!entry.readable) {
                    ((boolean[]) cache)[0] = true;
                }
                // Only dirty file 0 is ever handed out here, so only flag 0 is set by this method.
                file = ((CacheEntry) target).dirtyFiles[0];
                // The directory may have been removed since the cache opened, so it is recreated
                // before the file is handed out.
                if (!((DiskCache) source).directory.exists()) {
                    ((DiskCache) source).directory.mkdirs();
                }
            } else {
                // Thrown when the entry's current editor is another object or none, for example
                // after this editor's edit ended.
                throw new IllegalStateException();
            }
        }
        return file;
    }
    public void abortEdit() throws IOException {
        // Completion is left to the disk cache with a success flag of false.
        DiskCache.completeEdit((DiskCache) source, this, false);
    }
    /**
     * largeCapacity selects a store bound of 8192 entries instead of 1024. The mark starts false,
     * meaning nothing needs saving.
     */
    public MixedServiceHelperLib(IssModelLoader loader, boolean largeCapacity) {
        int length;
        source = loader;
        // Holds the one queued persist task, or null when none is pending.
        cache = new AtomicReference((Object) null);
        loaded = largeCapacity;
        if (largeCapacity) {
            length = 8192;
        } else {
            length = 1024;
        }
        // The store object itself stays the same. insertValue changes only the mark, which serves
        // as the dirty flag.
        target = new AtomicMarkableReference(new BoundedKeyValueStore(length), false);
    }
    /**
     * Returns false when the store reports no change. Otherwise the store is marked dirty and at
     * most one persist task is queued.
     */
    public boolean insertValue(String key, String value) {
        // The update and the dirty mark happen under the instance lock, so no other update can
        // come between them.
        synchronized (this) {
            if (!((BoundedKeyValueStore) ((AtomicMarkableReference) target).getReference()).update(key, value)) {
                return false;
            }
            ((AtomicMarkableReference) target).set((BoundedKeyValueStore) ((AtomicMarkableReference) target).getReference(), true);
        }
        PersistRunnable persistRunnable = new PersistRunnable(this, 5);
        AtomicReference atomicReference = (AtomicReference) cache;
        // Only the thread that installs its task submits it. If a task is already pending, that
        // task will save this change too, so the method returns without queuing another. If the
        // slot empties between the two checks, the loop tries again.
        while (!atomicReference.compareAndSet((Object) null, persistRunnable)) {
            if (atomicReference.get() != null) {
                return true;
            }
        }
        ((TaskRunner) ((IssModelLoader) source).taskRunner).submit(persistRunnable);
        return true;
    }
    /**
     * Variant for the deep-link preference cache. source is the config that owns the preferences
     * and target is the preference key. cache and loaded start as null and false.
     */
    public MixedServiceHelperLib(DeepLinkConfig deepLinkConfigParam, String cacheParam) {
        source = deepLinkConfigParam;
        Preconditions2.checkNotEmpty(cacheParam);
        target = cacheParam;
    }
    /**
     * Preferences are read once. A missing key caches null, which is not read again.
     */
    public String getCachedString() {
        if (!loaded) {
            loaded = true;
            // The key in target selects the preference. The read happens only on the first call,
            // on the calling thread.
            cache = ((DeepLinkConfig) source).getPreferences().getString((String) target, (String) null);
        }
        return (String) cache;
    }
    /**
     * apply() writes asynchronously. The in-memory value changes at once, so getCachedString sees
     * it before the write finishes.
     */
    public void setCachedString(String value) {
        DeepLinkConfig deepLinkConfig = (DeepLinkConfig) source;
        SharedPreferences.Editor edit = deepLinkConfig.getPreferences().edit();
        edit.putString((String) target, value);
        edit.apply();
        // loaded is not set here. If a get follows a set that came before any get, it reads the
        // preferences again, and apply has already updated their in-memory copy, so the new value
        // is returned.
        cache = value;
    }
    /**
     * A registration is filed under its own key and, when its key is not the default one, also
     * under the default key for the same path. Removing by the default key can then reach every
     * query on that path.
     */
    public void addRegistration(ExecutionContext registration) {
        Registry registry = Registry.INSTANCE;
        // Additions and removals both hold the registry.cache monitor, so the lists are never
        // changed concurrently through these methods.
        synchronized (registry.cache) {
            // The registration itself is used as the lookup key.
            List list = (List) registry.cache.get(registration);
            if (list == null) {
                list = new ArrayList();
                registry.cache.put(registration, list);
            }
            list.add(registration);
            if (!registration.getRequestKey().isDefault()) {
                // The copy keyed at the default request for the same path serves only as a map
                // key. The list stores the original registration.
                ExecutionContext defaultRegistration = registration.copyFor(RequestKey.defaultAt(registration.getRequestKey().path));
                List list2 = (List) registry.cache.get(defaultRegistration);
                if (list2 == null) {
                    list2 = new ArrayList();
                    registry.cache.put(defaultRegistration, list2);
                }
                list2.add(registration);
            }
            registration.userInitiated = true;
            // A registration may be added only once, and never after it was removed.
            Assertions.assertTrue(!registration.removed.get());
            Assertions.assertTrue(registration.registrar == null);
            registration.registrar = registry;
        }
        ((DatabaseImpl) this.target).schedule(new RegistrationTask(this, registration, 1));
    }
    public RequestKey getRequestKey() {
        // A new key is made on every call from the path in cache and the parameters in source.
        return new RequestKey((ResourceId) this.cache, (QueryParams) this.source);
    }
    /**
     * The listener is wrapped so the registration can act once and then detach.
     */
    public void addOneShotListener(ValueEventListener listener) {
        SendStringOp valueEventRegistrationParam = new SendStringOp(1, this, listener);
        RequestKey requestKey = getRequestKey();
        DatabaseImpl database = (DatabaseImpl) this.target;
        addRegistration(new ValueListenerRegistration(database, valueEventRegistrationParam, requestKey));
    }
    /**
     * Unlike addOneShotListener, the listener is registered as is.
     */
    public void addListener(ValueEventListener listener) {
        RequestKey requestKey = getRequestKey();
        DatabaseImpl database = (DatabaseImpl) this.target;
        addRegistration(new ValueListenerRegistration(database, listener, requestKey));
    }
    /**
     * A default-key removal deactivates one registration per distinct request key, newest first.
     * Any other key deactivates only the first in its list. The removal task is scheduled even
     * when nothing was found.
     */
    public void removeRegistration(ExecutionContext registration) {
        Registry registry = Registry.INSTANCE;
        synchronized (registry.cache) {
            List list = (List) registry.cache.get(registration);
            if (!(list == null || list.isEmpty())) {
                if (registration.getRequestKey().isDefault()) {
                    HashSet hashSet = new HashSet();
                    // Walking from the end deactivates the newest registration for each request
                    // key. For a list of keys A, B, A, the last A and the B are deactivated, and
                    // the first A is left alone.
                    for (int size = list.size() - 1; size >= 0; size--) {
                        ExecutionContext other = (ExecutionContext) list.get(size);
                        if (!hashSet.contains(other.getRequestKey())) {
                            hashSet.add(other.getRequestKey());
                            other.deactivate();
                        }
                    }
                } else {
                    ((ExecutionContext) list.get(0)).deactivate();
                }
            }
        }
        ((DatabaseImpl) this.target).schedule(new RegistrationTask(this, registration, 0));
    }
    public void removeListener(ValueEventListener listener) {
        // The null check comes before any key or registration is built, so a null listener never
        // reaches the registry.
        if (listener != null) {
            RequestKey requestKey = getRequestKey();
            DatabaseImpl database = (DatabaseImpl) this.target;
            // A new registration with the same listener and request key serves as the lookup key
            // for the registry lists.
            removeRegistration(new ValueListenerRegistration(database, listener, requestKey));
            return;
        }
        throw new NullPointerException("listener must not be null");
    }
    /**
     * Paths under .info are refused. The empty root path is allowed.
     */
    public void keepSynced2(boolean keepSynced) {
        ResourceId path = (ResourceId) this.cache;
        if (!path.isEmpty() && path.getFront().equals(DataKey.INFO)) {
            throw new DatabaseException("Can't call keepSynced() on .info paths.");
        }
        // The keep-synced change is handed to the database's scheduler rather than applied on the
        // calling thread.
        ExpandRunnable runnable = new ExpandRunnable(this, keepSynced, 3);
        ((DatabaseImpl) target).schedule(runnable);
    }
    public MixedServiceHelperLib orderByKey2() {
        if (!loaded) {
            KeyOrderIndex startPost = KeyOrderIndex.INSTANCE;
            QueryParams queryParams = (QueryParams) this.source;
            QueryParams params = queryParams.copy();
            params.index = startPost;
            // Unlike orderByChild, bounds already on the query are checked against key ordering
            // right away.
            validateIndex(params);
            return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, true);
        }
        throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
    }
    /**
     * Only leaf or empty nodes are accepted, and a start can be set once. startName is cleared so
     * the bound uses the value alone.
     */
    public MixedServiceHelperLib startAt2(DataNode node) {
        Pattern pattern = PathValidation.PATH_PATTERN;
        if (node.isLeafNode() || node.isEmpty()) {
            QueryParams queryParams = (QueryParams) this.source;
            if (!queryParams.hasStart()) {
                Assertions.assertTrue(node.isLeafNode() || node.isEmpty());
                Assertions.assertTrue(!(node instanceof DeferredNode));
                QueryParams params = queryParams.copy();
                params.startValue = node;
                params.startName = null;
                // Validation runs on the copy, so a rejected bound leaves this query untouched.
                validateLimitCombination(params);
                validateIndex(params);
                Assertions.assertTrue(params.isValid());
                return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, loaded);
            }
            throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
        }
        throw new IllegalArgumentException("Can only use simple values for startAt() and startAfter()");
    }
    /**
     * A null string becomes the empty node rather than a string value.
     */
    public MixedServiceHelperLib startAtValue(String str) {
        return startAt2(str != null ? new StringHashNode(str, EmptyNode.EMPTY) : EmptyNode.EMPTY);
    }
    /**
     * Mirrors startAt2 for the end bound. endName is cleared, and the copy is validated before the
     * new query is made.
     */
    public MixedServiceHelperLib endAt2(DataNode node) {
        Pattern pattern = PathValidation.PATH_PATTERN;
        if (node.isLeafNode() || node.isEmpty()) {
            QueryParams queryParams = (QueryParams) this.source;
            if (!queryParams.hasEnd()) {
                Assertions.assertTrue(node.isLeafNode() || node.isEmpty());
                Assertions.assertTrue(!(node instanceof DeferredNode));
                QueryParams params = queryParams.copy();
                params.endValue = node;
                params.endName = null;
                validateLimitCombination(params);
                validateIndex(params);
                Assertions.assertTrue(params.isValid());
                return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, loaded);
            }
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        throw new IllegalArgumentException("Can only use simple values for endAt()");
    }
    public MixedServiceHelperLib endAtValue(String str) {
        // A null string becomes the empty node, as in startAtValue.
        return endAt2(str != null ? new StringHashNode(str, EmptyNode.EMPTY) : EmptyNode.EMPTY);
    }
    /**
     * Limits must be positive and can be set once. LEFT takes items from the start of the
     * ordering, and limitToLast2 uses RIGHT for the end.
     */
    public MixedServiceHelperLib limitToFirst2(int limit) {
        if (limit > 0) {
            QueryParams queryParams = (QueryParams) this.source;
            if (!queryParams.hasLimit()) {
                QueryParams params = queryParams.copy();
                params.limit = limit;
                params.viewFrom = LimitSide.LEFT;
                // loaded is carried over, so an orderBy applied earlier still blocks another
                // orderBy on the new query.
                return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, loaded);
            }
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        throw new IllegalArgumentException("Limit must be a positive integer!");
    }
    public MixedServiceHelperLib limitToLast2(int limit) {
        if (limit > 0) {
            QueryParams queryParams = (QueryParams) this.source;
            if (!queryParams.hasLimit()) {
                QueryParams params = queryParams.copy();
                params.limit = limit;
                // RIGHT takes items from the end of the ordering. Everything else matches
                // limitToFirst2.
                params.viewFrom = LimitSide.RIGHT;
                return new MixedServiceHelperLib((DatabaseImpl) this.target, (ResourceId) this.cache, params, loaded);
            }
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        throw new IllegalArgumentException("Limit must be a positive integer!");
    }
    /**
     * The previous listener is removed from both lists before the swap, so it never receives
     * events twice.
     */
    public void setEventListener(EventMux mux) {
        EventMux previous = (EventMux) this.cache;
        if (previous != null) {
            PlayerController controller = (PlayerController) target;
            if (previous != null) {
                controller.listeners.remove(previous);
            }
            ((PlayerController) target).analyticsDispatcher.listeners.remove((EventMux) this.cache);
        }
        // cache owns the current mux, which detachView, prepareUri and getCurrentPosition read
        // later.
        this.cache = mux;
        PlayerController current = (PlayerController) target;
        // A null mux adds nothing to the controller's listener list.
        if (mux != null) {
            current.listeners.add(mux);
        }
        ((PlayerController) target).analyticsDispatcher.listeners.add(mux);
    }
    /**
     * A mode equal to the current one changes nothing and notifies no one. Otherwise the internal
     * player is told through message 12 before listeners are notified.
     */
    public void setRepeatMode(int repeatMode) {
        CorePlayer player = ((PlayerController) target).player;
        if (player.repeatMode != repeatMode) {
            player.repeatMode = repeatMode;
            ((Handler) player.internalPlayer.handlerWrapper.handler).obtainMessage(12, repeatMode, 0).sendToTarget();
            // The copy-on-write set lets listeners be added or removed during notification without
            // disturbing this loop.
            Iterator<PlayerEventListener> it = ((CopyOnWriteArraySet<PlayerEventListener>) player.listeners).iterator();
            while (it.hasNext()) {
                it.next().onRepeatModeChanged(repeatMode);
            }
        }
    }
    /**
     * getAndSet makes the player stop only once, however often this is called. The view is held
     * weakly so a pending clear does not keep it alive.
     */
    public void detachView(boolean clearSurface) {
        PlayerController controller = (PlayerController) target;
        if (!controller.stopped.getAndSet(true)) {
            CorePlayer player = controller.player;
            player.setPlayWhenReady(false);
            player.stop();
        }
        loaded = false;
        if (clearSurface) {
            EventMux mux = (EventMux) this.cache;
            View view = (View) source;
            // A surface clear requires a mux set through setEventListener, because cache is
            // dereferenced here.
            mux.clearRequested = true;
            mux.clearViewRef = new WeakReference<>(view);
        }
    }
    public void releasePlayer() {
        PlayerController controller = (PlayerController) target;
        // Withdraws the stay-awake request made in the constructor before anything else is torn
        // down.
        controller.setStayAwake(false);
        controller.listeners.clear();
        MediaSourceBase mediaSource = controller.mediaSource;
        if (mediaSource != null) {
            AnalyticsDispatcher analytics = controller.analyticsDispatcher;
            CopyOnWriteArrayList handlerListeners = (CopyOnWriteArrayList) mediaSource.eventDispatcher.handlerListeners;
            // CopyOnWriteArrayList iterates over a snapshot, so removing matches inside the loop
            // is allowed.
            for (HandlerListenerPair pair : (CopyOnWriteArrayList<HandlerListenerPair>) handlerListeners) {
                // Only pairs whose listener is this controller's analytics dispatcher are removed.
                // The source's other listeners stay registered.
                if (pair.listener == analytics) {
                    handlerListeners.remove(pair);
                }
            }
        }
        controller.pendingCallback = null;
        CorePlayer player = controller.player;
        player.getClass();
        // The log line identifies the player by its identity hash in hex, followed by the device
        // info and the registered modules.
        StringBuilder sb = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
                .append(" [ExoPlayerLib/2.9.1] [").append(AudioUtil.DEVICE_INFO).append("] [");
        HashSet moduleSet = PlayerModules.REGISTERED_MODULES;
        String modules;
        // The module string is read under the PlayerModules class lock.
        synchronized (PlayerModules.class) {
            modules = PlayerModules.registeredModules;
        }
        Log.i("ExoPlayerImpl", sb.append(modules).append("]").toString());
        // Pending callbacks on the event handler are dropped after release, so none reach
        // listeners of a released player.
        player.internalPlayer.release();
        player.eventHandler.removeCallbacksAndMessages((Object) null);
    }
    /**
     * Resets the prepared and preview state and rewinds before the new source is set. A given
     * media source is used as is, a null uri clears the source, and otherwise a source is built
     * from the uri.
     */
    public void prepareUri(Uri uri, MediaSourceBase mediaSource) {
        EventMux mux = (EventMux) this.cache;
        mux.prepared = false;
        ImageView previewImage = ((VideoView) mux.notifier.host.videoView).c;
        if (previewImage != null) {
            // Visibility 0 is View.VISIBLE, so the preview image shows while the new media loads.
            previewImage.setVisibility(0);
        }
        ((PlayerController) target).seekTo(0L);
        if (mediaSource != null) {
            ((PlayerController) target).setMediaSource(mediaSource);
            ((EventMux) this.cache).completionNotified = false;
            return;
        }
        ConfigEntry entry = null;
        if (uri != null) {
            PlayerController controller = (PlayerController) target;
            ScarLogTag tag = MediaSourceRegistry.DEFAULT_TAG;
            Context context = controller.context;
            DataSourceProvider provider = controller.dataSourceProvider;
            tag.getClass();
            String scheme = uri.getScheme();
            if (!(scheme == null || scheme.isEmpty())) {
                Iterator it = MediaSourceRegistry.ENTRIES.iterator();
                while (it.hasNext()) {
                    ((ConfigEntry) it.next()).getClass();
                }
            }
            String lastPathSegment = uri.getLastPathSegment();
            String extension;
            if (lastPathSegment == null) {
                extension = null;
            } else {
                // 46 is '.'. "/clip.mp4" gives ".mp4". "/stream.m3u8/index" has no dot in its last
                // segment, so ".m3u8" comes from the segment before it.
                int dotIndex = lastPathSegment.lastIndexOf(46);
                // without a dot in the last segment, the segment before it is checked
                if (dotIndex == -1 && uri.getPathSegments().size() > 1) {
                    lastPathSegment = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
                    dotIndex = lastPathSegment.lastIndexOf(46);
                }
                // With no dot in either segment, the whole last segment becomes the extension,
                // e.g. "/live" gives ".live".
                if (dotIndex == -1) {
                    lastPathSegment = "." + uri.getLastPathSegment();
                    dotIndex = 0;
                }
                extension = lastPathSegment.substring(dotIndex).toLowerCase();
            }
            if (!(extension == null || extension.isEmpty())) {
                Iterator it2 = MediaSourceRegistry.ENTRIES.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    ConfigEntry entry2 = (ConfigEntry) it2.next();
                    // The extension keeps its leading dot, so a matching entry name must include
                    // it, such as ".mp4". Case is ignored, so "Clip.MP4" also matches.
                    if (entry2.name.equalsIgnoreCase(extension)) {
                        entry = entry2;
                        break;
                    }
                }
            }
            // When no entry matches the extension, the full uri is tested against each entry's
            // pattern. If nothing matches, a default builder is used.
            if (entry == null) {
                Iterator it3 = MediaSourceRegistry.ENTRIES.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    ConfigEntry entry3 = (ConfigEntry) it3.next();
                    // matches requires the pattern to cover the whole uri string, not just part of
                    // it.
                    if (uri.toString().matches(entry3.value)) {
                        entry = entry3;
                        break;
                    }
                }
            }
            // The first matching entry in registry order wins. Its builder receives the context,
            // the uri, the tag and the data source provider.
            controller.setMediaSource((entry != null ? entry.config : new DefaultSourceBuilder(1)).build(context, uri, tag.tag, provider));
            ((EventMux) this.cache).completionNotified = false;
            return;
        }
        ((PlayerController) target).setMediaSource((MediaSourceBase) null);
    }
    /**
     * Reports 0 until the media is prepared. The durations of earlier windows are added, e.g.
     * windows of 10 s and 20 s with 5 s played in the second give 35000.
     */
    public long getCurrentPosition() {
        if (!((EventMux) this.cache).prepared) {
            return 0;
        }
        CorePlayer player = ((PlayerController) target).player;
        long position = player.getCurrentPosition();
        MediaTimeline timeline = player.playbackInfo.timeline;
        // The index is capped at the last window so a stale index cannot read past the timeline.
        int min = Math.min(timeline.getWindowCount() - 1, player.getCurrentWindowIndex());
        TimelineWindow window = new TimelineWindow();
        long total = 0;
        for (int i = 0; i < min; i++) {
            timeline.getWindow(i, window);
            total += TimeConversion.usToMs(window.durationUs);
        }
        return total + position;
    }
    /**
     * Returns null in playback state 1. Renderer codes 1 to 4 map to audio, video, closed caption
     * and metadata, and other codes are skipped. Groups from all renderers of one type are merged,
     * and types without groups are left out.
     */
    public TrackGroupMap getAvailableTracks() {
        PlayerController controller = (PlayerController) target;
        if (controller.player.playbackInfo.playbackState == 1) {
            return null;
        }
        TrackGroupMap tracks = new TrackGroupMap();
        RendererTrackInfo trackInfo = (RendererTrackInfo) controller.trackSelector.currentTrackInfo;
        if (trackInfo != null) {
            RendererType[] types = {RendererType.AUDIO, RendererType.VIDEO, RendererType.CLOSED_CAPTION, RendererType.METADATA};
            for (int i = 0; i < 4; i++) {
                RendererType type = types[i];
                ArrayList groups = new ArrayList<>();
                ArrayList rendererIndices = new ArrayList<>();
                int firstIndex = -1;
                int rendererIndex = 0;
                int trackCount = 0;
                TrackGroupList[] trackGroups;
                while (true) {
                    trackGroups = (TrackGroupList[]) trackInfo.trackGroups;
                    if (rendererIndex >= trackInfo.rendererCount) {
                        break;
                    }
                    int rendererType = ((int[]) trackInfo.rendererTypes)[rendererIndex];
                    if (type == (rendererType != 1
                            ? rendererType != 2 ? rendererType != 3 ? rendererType != 4 ? null : RendererType.METADATA : RendererType.CLOSED_CAPTION : RendererType.VIDEO
                            : RendererType.AUDIO)) {
                        rendererIndices.add(Integer.valueOf(rendererIndex));
                        int count = trackCount + trackGroups[rendererIndex].length;
                        if (count > 0) {
                            if (firstIndex == -1) {
                                firstIndex = rendererIndex;
                            }
                        } else {
                            trackCount = count;
                        }
                    }
                    rendererIndex++;
                }
                // Groups are collected in renderer order, so with two audio renderers the first
                // renderer's groups come first.
                for (Iterator iterator = Collections.unmodifiableList(rendererIndices).iterator(); iterator.hasNext();) {
                    Integer index = (Integer) iterator.next();
                    TrackGroupList groupList = trackGroups[index.intValue()];
                    for (int j = 0; j < groupList.length; j++) {
                        groups.add(groupList.groups[j]);
                    }
                }
                if (!groups.isEmpty()) {
                    // Each type gets one merged list. For example, audio renderers with 2 and 1
                    // groups give an audio entry of 3 groups.
                    tracks.put(type, new TrackGroupList((TrackGroupEntry[]) groups.toArray(new TrackGroupEntry[groups.size()])));
                }
            }
        }
        return tracks;
    }
    /**
     * Returns null for an empty timeline. For the next-window lookup, repeat mode 1 is replaced by
     * mode 0.
     */
    public PlaybackWindowInfo getWindowInfo() {
        CorePlayer player = ((PlayerController) target).player;
        MediaTimeline timeline = player.playbackInfo.timeline;
        if (timeline.isEmpty()) {
            return null;
        }
        timeline.fillWindow(player.getCurrentWindowIndex(), new TimelineWindow(), true, 0L);
        boolean empty = player.playbackInfo.timeline.isEmpty();
        int fallbackMode = 0;
        if (!empty) {
            player.getCurrentWindowIndex();
            int repeatMode = player.repeatMode;
            if (repeatMode == 1) {
                repeatMode = 0;
            }
            // A repeat mode outside 0 to 2 throws IllegalStateException here, before the
            // next-window lookup.
            if (repeatMode != 0 && repeatMode != 1 && repeatMode != 2) {
                throw new IllegalStateException();
            }
        }
        MediaTimeline current = player.playbackInfo.timeline;
        if (!current.isEmpty()) {
            int windowIndex = player.getCurrentWindowIndex();
            int repeatMode = player.repeatMode;
            current.getNextWindowIndex(windowIndex, repeatMode != 1 ? repeatMode : fallbackMode);
        }
        return new PlaybackWindowInfo();
    }
}
