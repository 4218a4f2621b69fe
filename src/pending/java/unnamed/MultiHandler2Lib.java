/*
 * One class stands in for many small callbacks. The kind field records the role an instance was
 * built for, and the single target slot holds that role's state: a FragmentManager,
 * DashStreamSource, ContentResolver, WorkDatabase, list, listener, EventLogger or an ArrayDeque
 * used as a stack. Each callback casts target to the type its role expects, so an instance must be
 * invoked only through the interface that matches how it was built. The DASH methods form one
 * flow: a manifest load ends in onLoadCompleted, onLoadCanceled or onLoadError, and
 * onLoadCompleted may start a clock-timing load before processManifest runs. append and build act
 * as builders that read or change target across repeated calls.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.work.impl.WorkDatabase;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.firebase.auth.FirebaseAuth;
import unnamed.FirebaseUser;
import com.google.protobuf.ByteString;
import com.talnotor.iss_free.activies.IssModulesListActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The roles of MultiHandler2 that only bundled library code starts (ExoPlayer DASH and subtitles, fragment permission results, emoji, protobuf, WorkManager, billing params, Play services): kept apart so that the app's roles build.
public final class MultiHandler2Lib implements EmojiMetadataLoader, ValueCallback2, ValueCallback4, LoadCallback, TimedEventSource, ConnectionFailureHandler, ThumbnailCursorSource, SessionEventListener {

    /**
     * Role number fixed at construction; the constructors without a kind parameter hard-code it as
     * 6, 10 or 13.
     */
    public final int kind;

    /**
     * Untyped and mutable; each method casts it, so calling a method meant for another role throws
     * ClassCastException at the cast.
     */
    public Object target;

    /**
     * Leaves target null, so only callbacks that never read target, such as validateOffset,
     * getVersion, getStartTimeUs or onChanged, work on such an instance.
     */
    public MultiHandler2Lib(int kind) {
        this.kind = kind;
    }

    public MultiHandler2Lib(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A non-empty first argument is rejected before anything is logged. An empty or null one logs
     * the bundle as an "_err" event with origin "auto", stamped with the current wall-clock time.
     */
    @Override
    public void onSessionEvent(String str, String str2, Bundle bundle) {
        long currentTimeMillis;
        if (!TextUtils.isEmpty(str)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        EventLogger eventLogger = (EventLogger) target;
        currentTimeMillis = System.currentTimeMillis();
        eventLogger.logEvent("auto", "_err", bundle, true, true, currentTimeMillis);
    }

    /**
     * For example, -5 gives 0, and both 0 and 7 give -1.
     */
    @Override
    public int validateOffset(long offset) {
        // Negative offsets map to 0 and all others to -1.
        return offset < 0 ? 0 : -1;
    }

    /**
     * Turns a map from permission name to granted flag into the array pair that
     * onRequestPermissionsResult takes, then delivers it to the fragment behind the oldest pending
     * request.
     */
    @Override
    public final void onValue(Object obj) {
        Map map = (Map) obj;
        // Keys and values come from the same map, so index i of strArr lines up with index i of
        // iArr.
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // Granted maps to 0 and denied to -1, the platform's permission result codes.
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        FragmentManager fragmentManager = (FragmentManager) target;
        // Requests are answered in FIFO order; with none pending the result is dropped after a
        // warning.
        PendingPermissionRequest request = (PendingPermissionRequest) fragmentManager.mLaunchedFragments.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = request.who;
        // The fragment is looked up by its who string at delivery time, so a fragment removed
        // since the request gets a warning instead of the result.
        Fragment h = fragmentManager.mFragmentStore.findFragmentByWho(str);
        if (h == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        } else {
            h.onRequestPermissionsResult(request.requestCode, strArr, iArr);
        }
    }

    /**
     * Only reports the cancellation to manifestEvents; the source's manifest, retry count and
     * timing fields are left as they were.
     */
    @Override
    public final void onLoadCanceled(LoadTask loadTask, long elapsedMs, long durationMs, boolean released) {
        ParsedLoad loadable = (ParsedLoad) loadTask;
        DashStreamSource source = (DashStreamSource) target;
        DataRequest dataSpec = loadable.dataSpec;
        Uri uri = loadable.statsSource.lastOpenedUri;
        // Both times are passed as unset.
        source.manifestEvents.dispatchLoadCanceled(null, -9223372036854775807L, -9223372036854775807L);
    }

    /**
     * The last path segment of uri is taken as the image id, so a URI ending in /42 queries
     * thumbnails of image 42. The returned cursor carries only the _data column, and the caller
     * must close it.
     */
    @Override
    public final Cursor queryThumbnail(Uri uri) {
        String[] strArr = {uri.getLastPathSegment()};
        ContentResolver contentResolver = (ContentResolver) target;
        // The image id is bound as a selection argument, and only kind 1 thumbnails match.
        return contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, dataProjection, "kind = 1 AND image_id = ?", strArr, null);
    }

    /**
     * Projection for queryThumbnail, holding only the file path column.
     */
    public static final String[] dataProjection = {"_data"};

    /**
     * Accepts or rejects a freshly loaded DASH manifest. A dynamic manifest that is out of sync or
     * stale is retried, or becomes fatalError, without replacing source.manifest. Otherwise it
     * becomes current, load times are recorded, the manifest URI may follow its location, and the
     * first load resolves the clock offset before processManifest.
     */
    @Override
    public final void onLoadCompleted(LoadTask loadTask, long elapsedMs, long durationMs) {
        int i;
        ParsedLoad loadable = (ParsedLoad) loadTask;
        DashStreamSource source = (DashStreamSource) target;
        LoadEventDispatcher manifestEvents = source.manifestEvents;
        DataRequest dataSpec = loadable.dataSpec;
        Uri uri = loadable.statsSource.lastOpenedUri;
        // Completion is dispatched before validation, so listeners see it even for a manifest that
        // is rejected below.
        manifestEvents.dispatchLoadCompleted();
        StreamManifest newManifest = (StreamManifest) loadable.result;
        StreamManifest oldManifest = source.manifest;
        // i is the old period count, 0 on the first load.
        if (oldManifest == null) {
            i = 0;
        } else {
            List list = oldManifest.periods;
            i = list.size();
        }
        long firstPeriodStartMs = newManifest.getPeriod(0).startMs;
        int i2;
        // i2 counts the leading old periods that start before the new first period, i.e. periods
        // the new manifest dropped.
        for (i2 = 0; i2 < i && source.manifest.getPeriod(i2).startMs < firstPeriodStartMs; i2++) {
        }
        if (newManifest.dynamic) {
            // Starts true and is cleared only on the accepted path, so the out-of-sync branch also
            // counts as a stale attempt.
            boolean stale = true;
            List list2 = newManifest.periods;
            // Out of sync when more old periods remain than the new manifest holds.
            if (i - i2 > list2.size()) {
                Log.w("DashMediaSource", "Loaded out of sync manifest");
            } else {
                long expiredTime = source.expiredPublishTimeUs;
                // publishTimeMs * 1000 converts to microseconds to compare with
                // expiredPublishTimeUs.
                if (!source.manifestExpired && (expiredTime == -9223372036854775807L || newManifest.publishTimeMs * 1000 > expiredTime)) {
                    // Resetting the counter makes a later stale manifest start its retry sequence
                    // from zero again.
                    source.staleReloadAttempt = 0;
                    stale = false;
                } else {
                    Log.w("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.manifestExpired + ", " + source.expiredPublishTimeUs);
                }
            }
            if (stale) {
                int i3 = source.staleReloadAttempt;
                source.staleReloadAttempt = i3 + 1;
                // The pre-increment count is compared, so with a minimum retry count of 3,
                // attempts 0, 1 and 2 reload and the fourth stale load becomes fatal.
                if (i3 < source.errorPolicy.getMinimumRetryCount(loadable.type)) {
                    // Delay is the pre-increment attempt count in seconds, capped at 5 s: attempts
                    // 0, 3 and 7 wait 0, 3000 and 5000 ms.
                    long min = Math.min((source.staleReloadAttempt - 1) * 1000, 5000);
                    // refreshRunnable runs on source.handler's thread once the delay has passed.
                    source.handler.postDelayed(source.refreshRunnable, min);
                    return;
                } else {
                    // Past the retry limit the error is stored and the manifest is not replaced.
                    source.fatalError = new DashManifestStaleException();
                    return;
                }
            }
        }
        source.manifest = newManifest;
        // A pending load survives only for dynamic manifests.
        source.loadPending = newManifest.dynamic & source.loadPending;
        // The start is derived from the end, so elapsedMs 12000 with durationMs 500 gives
        // loadStartTimeMs 11500.
        source.loadStartTimeMs = elapsedMs - durationMs;
        source.loadEndTimeMs = elapsedMs;
        if (newManifest.location != null) {
            // The lock keeps the comparison and the assignment of manifestUri together against
            // concurrent replacement.
            synchronized (source.uriLock) {
                // Identity comparison: the location replaces the URI only if manifestUri is still
                // the object this load used.
                if (loadable.dataSpec.uri == source.manifestUri) {
                    source.manifestUri = source.manifest.location;
                }
            }
        }
        // Clock sync runs only for the first manifest; later loads just shift firstPeriodId.
        if (i == 0) {
            String str2;
            // With no UtcTiming element the manifest is processed with no clock offset.
            MultiRoleHolder utcTiming = source.manifest.utcTiming;
            if (utcTiming != null) {
                str2 = (String) utcTiming.key;
                // Direct schemes carry the time inline and are parsed here without a network load.
                if (!AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:direct:2014") && !AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:http-iso:2014") && !AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:http-iso:2012")) {
                        if (AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:http-xsdate:2014") || AudioUtil.areEqual(str2, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            // For the xsdate schemes the value is a URL; the response is loaded
                            // and parsed with a PlatformBridge, and ButtonRevealCallback delivers
                            // the result back to source.
                            PlatformBridge platformBridge = new PlatformBridge(8);
                            ParsedLoad timingLoad = new ParsedLoad(source.dataSource, Uri.parse((String) utcTiming.value), 5, platformBridge);
                            ButtonRevealCallback buttonRevealCallback = new ButtonRevealCallback(source, 5);
                            source.loader.startLoading(timingLoad, buttonRevealCallback, 1);
                            // The timing load is reported as started with unset times, just as the
                            // manifest events are.
                            source.manifestEvents.dispatchLoadStarted(timingLoad.dataSpec, null, -9223372036854775807L, -9223372036854775807L);
                            // Returning skips processManifest here; the timing load's callback
                            // continues from there.
                            return;
                        } else {
                            Log.e("DashMediaSource", "Failed to resolve UtcTiming element.", new IOException("Unsupported UTC timing scheme"));
                            // An unknown scheme is logged and the manifest is processed without a
                            // clock offset.
                            source.processManifest(true);
                            return;
                        }
                    } else {
                        // The http-iso schemes take the same path as xsdate but parse the response
                        // with IsoDateParser.
                        IsoDateParser isoDateParser = new IsoDateParser();
                        ParsedLoad timingLoad2 = new ParsedLoad(source.dataSource, Uri.parse((String) utcTiming.value), 5, isoDateParser);
                        ButtonRevealCallback buttonRevealCallback2 = new ButtonRevealCallback(source, 5);
                        source.loader.startLoading(timingLoad2, buttonRevealCallback2, 1);
                        source.manifestEvents.dispatchLoadStarted(timingLoad2.dataSpec, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    }
                }
                // For example, a parsed server time of 5000 ms with loadEndTimeMs 1200 gives
                // elapsedRealtimeOffsetMs 3800.
                try {
                    // Offset is server time minus local elapsed time at load end; a parse failure
                    // still processes the manifest.
                    source.elapsedRealtimeOffsetMs = AudioUtil.parseXsDateTime((String) utcTiming.value) - source.loadEndTimeMs;
                    source.processManifest(true);
                } catch (ParserException e) {
                    Log.e("DashMediaSource", "Failed to resolve UtcTiming element.", e);
                    source.processManifest(true);
                }
                return;
            }
            source.processManifest(true);
            return;
        }
        // Advancing by the dropped count keeps ids of surviving periods stable.
        source.firstPeriodId += i2;
        // Every accepted path ends in processManifest(true); in the earlier example firstPeriodId
        // grows by 1 first.
        source.processManifest(true);
    }

    /**
     * A non-negative time returns target as it is, so every such time gets the same list.
     */
    @Override
    public final List getItems(long j) {
        // Negative times yield an empty list.
        return j >= 0 ? (List) target : Collections.emptyList();
    }

    /**
     * Moves emoji setup off the calling thread: it builds a single-worker executor whose thread
     * factory is named "EmojiCompatInitializer", then runs BackgroundTask3Lib on it with kind 10.
     */
    @Override
    public final void onChanged(CoroutineUtils coroutineUtils) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        // At most one worker, with an unbounded queue so tasks run one at a time; the thread may
        // exit after 15 s idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, linkedBlockingDeque, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The executor is passed into the task along with the argument.
        executor.execute(new BackgroundTask3Lib(this, coroutineUtils, executor, 10));
    }

    @Override
    public final long getStartTimeUs(int i) {
        // Only index 0 is valid, and it always starts at 0.
        Assertions2.checkArgument(i == 0);
        return 0L;
    }

    /**
     * The retry decision rests only on the exception type: a ParserException from a malformed
     * manifest is fatal, while a plain network IOException is retried.
     */
    @Override
    public final ParsedValue onLoadError(LoadTask loadTask, long elapsedMs, long durationMs, IOException iOException, int i) {
        ParsedLoad loadable = (ParsedLoad) loadTask;
        DashStreamSource source = (DashStreamSource) target;
        boolean z = iOException instanceof ParserException;
        DataRequest dataSpec = loadable.dataSpec;
        Uri uri = loadable.statsSource.lastOpenedUri;
        source.manifestEvents.dispatchLoadError(iOException, z);
        // Parser errors are fatal; other I/O errors are retried.
        return z ? EmojiMetadata.FATAL_ACTION : EmojiMetadata.RETRY_ACTION;
    }

    /**
     * List role: getItems hands out this view for non-negative times.
     */
    public MultiHandler2Lib(ArrayList arrayList) {
        kind = 10;
        // An unmodifiable view: later changes to arrayList still show through.
        target = Collections.unmodifiableList(arrayList);
    }

    /**
     * Context role, so the instance does not hold on to a shorter-lived context passed in.
     */
    public MultiHandler2Lib(Context context) {
        kind = 6;
        // Holds the application context, not the passed-in context.
        target = context.getApplicationContext();
    }

    /**
     * Passes the failure straight to the listener held in target.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailedListener) target).onConnectionFailed(connectionResult);
    }

    /**
     * Stack role: append pushes balanced ByteString pieces onto target.
     */
    public MultiHandler2Lib()
    {
        kind = 13;
        // Used as the stack for append.
        target = new ArrayDeque<>();
    }

    /**
     * A null target throws "Product type must be set"; otherwise this builder itself is passed to
     * StringEqualsMatcher.
     */
    public StringEqualsMatcher build() {
        // target must hold a String; any other type fails the cast.
        if ((String) this.target != null) {
            return new StringEqualsMatcher(this);
        }
        throw new IllegalArgumentException("Product type must be set");
    }

    /**
     * Adds a ByteString to the stack so the pieces join into ropes of bounded depth. Depth classes
     * come from RopeByteString.minLengthByDepth, which must be sorted ascending for binarySearch.
     */
    public final void append(ByteString byteString) {

        // Unbalanced ropes are split recursively so only balanced pieces reach the stack.
        if (!byteString.isBalanced()) {
            if (!(byteString instanceof com.google.protobuf.RopeByteString)) {
                throw new IllegalArgumentException("Has a new type of ByteString been created? Found ".concat(String.valueOf(byteString.getClass())));
            }
            com.google.protobuf.RopeByteString ropeByteString = (com.google.protobuf.RopeByteString) byteString;
            append(ropeByteString.left);
            append(ropeByteString.right);
            return;
        }

        int size = byteString.size();
        int[] iArr = com.google.protobuf.RopeByteString.minLengthByDepth;
        int binarySearch = Arrays.binarySearch(iArr, size);
        if (binarySearch < 0) {
            // Turns a miss into the index of the largest entry not above size: result -4 means
            // insertion point 3, depth 2.
            binarySearch = (-(binarySearch + 1)) - 1;
        }

        // The threshold of the depth class one above the piece's own.
        int minLength = com.google.protobuf.RopeByteString.minLength(binarySearch + 1);
        ArrayDeque arrayDeque = (ArrayDeque) target;
        // Push directly when the top piece is already at least as long as the next depth needs.
        if (arrayDeque.isEmpty() || ((ByteString) arrayDeque.peek()).size() >= minLength) {
            arrayDeque.push(byteString);
        } else {

            // The threshold of the piece's own depth class decides how many short pieces on top
            // are folded into byteString2.
            int minLengthBelow = com.google.protobuf.RopeByteString.minLength(binarySearch);
            ByteString byteString2 = (ByteString) arrayDeque.pop();
            // Smaller pieces are merged first; popped pieces always become the left child, so byte
            // order is preserved.
            while (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < minLengthBelow) {
                ByteString byteString3 = (ByteString) arrayDeque.pop();
                byteString2 = new com.google.protobuf.RopeByteString(byteString3, byteString2);
            }

            // The accumulated pieces become the left child and the new piece the right, so the new
            // bytes stay last.
            com.google.protobuf.RopeByteString ropeByteString2 = new com.google.protobuf.RopeByteString(byteString2, byteString);
            // Keep merging while the top is shorter than the combined piece's next-depth minimum,
            // so lengths grow toward the stack's bottom.
            while (!arrayDeque.isEmpty()) {
                // Depth is recomputed from the combined totalLength on every round, since each
                // merge makes the rope longer.
                int depth = Arrays.binarySearch(iArr, ropeByteString2.totalLength);
                if (depth < 0) {
                    depth = (-(depth + 1)) - 1;
                }
                if (((ByteString) arrayDeque.peek()).size() >= com.google.protobuf.RopeByteString.minLength(depth + 1)) {
                    break;
                }
                ByteString byteString4 = (ByteString) arrayDeque.pop();
                ropeByteString2 = new com.google.protobuf.RopeByteString(byteString4, ropeByteString2);
            }
            // On the balanced path each call pushes exactly one piece, whether or not it was
            // merged.
            arrayDeque.push(ropeByteString2);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Returns the stored id if it lies in 0..i, else 0; stored 5 with i = 10 returns 5 and stores
     * 6.
     */
    public int nextJobSchedulerId(int i) {
        int result;
        WorkDatabase workDatabase;
        // The class lock plus a transaction keeps read and increment together across instances.
        synchronized (MultiHandler2Lib.class) {
            workDatabase = (WorkDatabase) target;
            workDatabase.beginTransaction();
            int intValue;
            try {
                // A missing preference counts as 0, so the first call returns 0 when i >= 0 and
                // stores 1.
                Long storedId = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id");
                result = 0;
                intValue = storedId != null ? storedId.intValue() : 0;
                int i2 = 0;
                // At Integer.MAX_VALUE the stored counter wraps to 0.
                if (intValue != Integer.MAX_VALUE) {
                    i2 = intValue + 1;
                }
                workDatabase.preferenceDao().insertPreference(new VersionedKey("next_job_scheduler_id", i2));
                workDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction always runs; if anything throws before setTransactionSuccessful,
                // the write is rolled back.
                workDatabase.endTransaction();
            }
            // Out of range, for example stored 12 with i = 10, it returns 0 and resets the stored
            // value to 1, so the next call yields 1. The reset write runs outside the transaction
            // but still under the class lock.
            if (intValue >= 0 && intValue <= i) {
                result = intValue;
            } else {
                ((WorkDatabase) target).preferenceDao().insertPreference(new VersionedKey("next_job_scheduler_id", 1));
            }
        }
        return result;
    }

}
