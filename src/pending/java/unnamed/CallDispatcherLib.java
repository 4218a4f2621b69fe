/*
 * Bundles several unrelated roles, picked by the constructor, into one class. As an HTTP
 * dispatcher, async calls wait in readyAsyncCalls, and promoteAndExecute moves them to
 * runningAsyncCalls and hands them to a thread pool built on first use. finishAsyncCall later
 * removes each call and promotes again, and every queue change happens under the instance lock.
 * Another constructor makes it forward support action-mode callbacks to a framework
 * ActionMode.Callback, reusing cached mode and menu wrappers. Other roles retry a reCAPTCHA token
 * fetch after an invalid-token failure, start a media browser service and record a sequence in
 * Firebase. Static helpers filter and match track formats.
 */
package unnamed;

// Holds the CallDispatcher kinds that only bundled library code starts.

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.graphics.Point;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.media.MediaBrowserServiceCompat;
import androidx.preference.Preference;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Each constructor gives the four fields a different meaning. Every method casts them to the types
 * its own constructor stored, so calling it on an instance built another way fails with
 * ClassCastException or NullPointerException.
 */
public class CallDispatcherLib implements ActionModeCallback, Continuation {
    /**
     * Dispatcher: ready AsyncCall deque. Action mode: the Context. reCAPTCHA: the ColorQuantizer
     * that fetches tokens. Browser: null until startBrowserService stores the service.
     */
    public Object readyAsyncCalls;
    /**
     * Dispatcher: running AsyncCall deque. Action mode: list of ActionModeWrapper. reCAPTCHA: the
     * RecaptchaAction passed to each refetch.
     */
    public Object runningAsyncCalls;
    /**
     * Dispatcher: running HttpCall deque. Action mode: ArrayMap from MenuPopup to Menu. reCAPTCHA:
     * the MultiListener chained after a refetch. Browser: the MediaBrowserServiceCompat.
     */
    public Object runningSyncCalls;
    /**
     * Dispatcher: the ThreadPoolExecutor, null until getExecutorService first runs. Action mode:
     * the framework callback. reCAPTCHA: the tenant name. Browser: an empty list. recordSequence
     * overwrites it with the FirebaseDatabase instance.
     */
    public Object executorService;

    public static final int[] emptyIntArray = new int[0];

    /**
     * The int argument is ignored. executorService stays null here, so the pool is only built when
     * the first call is promoted.
     */
    public CallDispatcherLib(int i) {
        // Three queues: ready async calls, running async calls, and running sync calls.
        this.readyAsyncCalls = new ArrayDeque<AsyncCall>();
        this.runningAsyncCalls = new ArrayDeque<AsyncCall>();
        this.runningSyncCalls = new ArrayDeque<HttpCall>();
    }


    /**
     * Adapts a framework ActionMode.Callback. runningAsyncCalls caches mode wrappers and
     * runningSyncCalls caches menu wrappers.
     */
    public CallDispatcherLib(Context context, ActionMode.Callback callback) {
        this.readyAsyncCalls = context;
        this.executorService = callback;
        this.runningAsyncCalls = new ArrayList();
        this.runningSyncCalls = new ArrayMap();
    }

    /**
     * Builds the Continuation that then uses: the tenant name, the token source, the action and
     * the continuation that is chained after a refetch.
     */
    public CallDispatcherLib(String str, ColorQuantizer bVar, RecaptchaAction recaptchaAction, MultiListener o2) {
        this.executorService = str;
        this.readyAsyncCalls = bVar;
        this.runningAsyncCalls = recaptchaAction;
        this.runningSyncCalls = o2;
    }

    /**
     * readyAsyncCalls stays null until startBrowserService, so only that method fills it in this
     * mode.
     */
    public CallDispatcherLib(MediaBrowserServiceCompat pVar) {
        this.runningSyncCalls = pVar;
        this.executorService = new ArrayList<>();
    }

    /**
     * Uses comparisons rather than subtraction, so extreme values such as MIN_VALUE against 1
     * cannot overflow.
     */
    public static int compare(int i, int i2) {
        // For example, compare(Integer.MIN_VALUE, 1) returns -1, whereas MIN_VALUE - 1 would wrap
        // around to a positive value.
        if (i > i2) {
            return 1;
        }
        if (i2 > i) {
            return -1;
        }
        return 0;
    }

    /**
     * A null str never matches, even when the format's language is also null. Otherwise the
     * language is normalized first, so str must already be in normalized form.
     */
    public static boolean matchesTitle(TrackFormat format, String str) {
        return str != null && TextUtils.equals(str, MediaUtil.normalizeLanguageCode(format.language));
    }

    // Keeps the tracks no smaller than the viewport-fitted size (2% tolerance), dropping any larger than the smallest such track.
    public static ArrayList filterByViewport(TrackGroup group, int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        // Starts with every index from 0 to length-1 in order, and the loop below only removes
        // entries from it.
        ArrayList list = new ArrayList<>(group.length);
        for (int i = 0; i < group.length; i++) {
            list.add(Integer.valueOf(i));
        }
        // A MAX_VALUE dimension means the viewport is unconstrained, so every index is kept.
        if (viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE) {
            return list;
        }
        TrackFormat[] formats = group.formats;
        int maxPixelsToRetain = Integer.MAX_VALUE;
        for (int i = 0; i < group.length; i++) {
            TrackFormat format = formats[i];
            // Tracks of unknown size (zero or less) cannot set the threshold.
            if (format.width > 0 && format.height > 0) {
                int width = viewportWidth;
                int height = viewportHeight;
                // If the track's landscape or portrait shape differs from the viewport's, the
                // viewport sides are swapped. A 1920x1080 track in a 1080x1920 viewport is then
                // fitted as if the viewport were 1920x1080.
                if (orientationMayChange && (format.width > format.height) != (viewportWidth > viewportHeight)) {
                    width = viewportHeight;
                    height = viewportWidth;
                }
                Point point;
                // Cross-multiplying compares aspect ratios without division. For example, a
                // 1920x1080 track in a 1000x1000 viewport fits to (1000, ceil(1080000/1920)=563).
                // With 2% tolerance it needs at least 980x551, so it qualifies with 2073600
                // pixels.
                if (format.width * height >= format.height * width) {
                    point = new Point(width, MediaUtil.ceilDivide(format.height * width, format.width));
                } else {
                    // The track is relatively taller than the viewport, so it is fitted to the
                    // viewport height and its width is scaled to match.
                    point = new Point(MediaUtil.ceilDivide(format.width * height, format.height), height);
                }
                int pixelCount = format.width * format.height;
                // Keeps the smallest pixel count among the tracks that reach the fitted size, so
                // the threshold is the cheapest track that still fills the viewport.
                if (format.width >= (int) (point.x * 0.98F) && format.height >= (int) (point.y * 0.98F) && pixelCount < maxPixelsToRetain) {
                    maxPixelsToRetain = pixelCount;
                }
            }
        }
        // If no track reached the fitted size, the list stays whole. Otherwise, tracks of unknown
        // size (-1) and tracks larger than the threshold are dropped. Walking backwards means each
        // removal leaves the unvisited indices unchanged.
        if (maxPixelsToRetain != Integer.MAX_VALUE) {
            for (int i = list.size() - 1; i >= 0; i--) {
                TrackFormat format = formats[((Integer) list.get(i)).intValue()];
                int pixelCount;
                // Only an exact -1 counts as unknown here. A track with width 0 gets a pixel count
                // of 0 and is kept, although the first loop skipped it.
                if (format.width != -1 && format.height != -1) {
                    pixelCount = format.width * format.height;
                } else {
                    pixelCount = -1;
                }
                if (pixelCount == -1 || pixelCount > maxPixelsToRetain) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * isFormatHandled with false requires the low three bits of i to equal 4.
     */
    public static boolean matchesSelection(TrackFormat format, int i, VersionKey versionKey) {
        // Channel count must equal major and sample rate must equal minor. A null label accepts
        // any MIME type.
        return isFormatHandled(i, false) && format.channelCount == versionKey.major && format.sampleRate == versionKey.minor && (versionKey.label == null || TextUtils.equals(format.sampleMimeType, versionKey.label));
    }

    /**
     * A null str accepts any MIME type. For example, a 1280x720 track at 30 fps passes when i3 is
     * 1920, i4 is 1080 and i5 is 60.
     */
    public static boolean meetsConstraints(TrackFormat format, String str, int i, int i2, int i3, int i4, int i5, int i6) {
        // A -1 width, height or bitrate, or a -1.0f frame rate, means unknown and passes that
        // limit. i must also share at least one bit with i2.
        return isFormatHandled(i, false) && (i & i2) != 0 && (str == null || MediaUtil.areEqual(format.sampleMimeType, str)) && ((format.width == -1 || format.width <= i3) && ((format.height == -1 || format.height <= i4) && ((format.frameRate == -1.0f || format.frameRate <= ((float) i5)) && (format.bitrate == -1 || format.bitrate <= i6))));
    }

    public static boolean isFormatHandled(int i, boolean z) {
        // Only the low three bits count. Value 4 is always handled, and 3 is handled only when z
        // is true.
        int i2 = i & 7;
        // For example, i = 12 gives 4 and is handled. i = 11 gives 3 and is handled only when z is
        // true.
        return i2 == 4 || (z && i2 == 3);
    }

    /**
     * Synchronized, so concurrent first callers see one pool and never build two.
     */
    public synchronized ExecutorService getExecutorService() {
        if (((ThreadPoolExecutor) this.executorService) == null) {
            TimeUnit timeUnit = TimeUnit.SECONDS;
            SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
            // Every pool thread is named from HttpUtil.clientName followed by " Dispatcher".
            String str = HttpUtil.clientName + " Dispatcher";
            Preconditions3.checkNotNullParameter(str, "name");
            // Zero core threads plus a SynchronousQueue means each task gets an idle thread or a
            // new one, and idle threads exit after 60s. The 64-call and 5-per-host limits come
            // from promoteAndExecute, not from the pool.
            this.executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, new NamedThreadFactory2(str, false, 0));
        }
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.executorService;
        Preconditions3.checkNotNull(threadPoolExecutor);
        return threadPoolExecutor;
    }

    /**
     * Works for either running deque. An AssertionError thrown for an absent call skips the
     * promotion step.
     */
    public void finishCall(ArrayDeque arrayDeque, Object obj) {
        synchronized (this) {
            // A call missing from the deque means the bookkeeping is broken. Promotion runs after
            // the lock is released.
            if (!arrayDeque.remove(obj)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        promoteAndExecute();
    }

    public void finishAsyncCall(AsyncCall asyncCall) {
        // The per-host count drops before removal, so the promotion that follows sees the freed
        // slot.
        asyncCall.callsPerHost.decrementAndGet();
        finishCall((ArrayDeque) this.runningAsyncCalls, asyncCall);
    }

    @Override
    public boolean onActionItemClicked2(SupportActionMode actionMode, MenuItem menuItem) {
        // The framework callback gets the cached wrapper for the mode and a MenuHost around the
        // item, built with the stored Context. Its answer is returned unchanged.
        return ((ActionMode.Callback) this.executorService).onActionItemClicked(wrapperFor(actionMode), new MenuHost((Context) this.readyAsyncCalls, (SupportMenuItem) menuItem));
    }

    /**
     * Matches by identity. It creates and caches a wrapper on first sight, so repeated callbacks
     * for one mode get the same wrapper.
     */
    public ActionModeWrapper wrapperFor(SupportActionMode actionMode) {
        ArrayList wrappers = (ArrayList) this.runningAsyncCalls;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            // Compares references rather than calling equals, and null entries are skipped.
            if (wrapper != null && wrapper.wrappedMode == actionMode) {
                return wrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.readyAsyncCalls, actionMode);
        // Nothing in this class removes wrappers, so the list grows by one for each distinct mode
        // it sees.
        wrappers.add(newWrapper);
        return newWrapper;
    }

    /**
     * The MenuPopup cache in runningSyncCalls is left as it is when the mode is destroyed.
     */
    @Override
    public void onDestroyActionMode2(SupportActionMode actionMode) {
        ((ActionMode.Callback) this.executorService).onDestroyActionMode(wrapperFor(actionMode));
    }

    @Override
    public boolean onCreateActionMode2(SupportActionMode actionMode, MenuPopup cVar) {
        ActionModeWrapper wrapperFor = wrapperFor(actionMode);
        ArrayMap arrayMap = (ArrayMap) this.runningSyncCalls;
        // Caches one Menu per MenuPopup, so create and prepare hand the callback the same object.
        Menu orDefault = (Menu) arrayMap.getOrDefault(cVar, null);
        if (orDefault == null) {
            orDefault = new MenuWrapper((Context) this.readyAsyncCalls, cVar);
            arrayMap.put(cVar, orDefault);
        }
        return ((ActionMode.Callback) this.executorService).onCreateActionMode(wrapperFor, orDefault);
    }

    @Override
    public boolean onPrepareActionMode2(SupportActionMode actionMode, MenuPopup cVar) {
        ActionModeWrapper wrapperFor = wrapperFor(actionMode);
        ArrayMap arrayMap = (ArrayMap) this.runningSyncCalls;
        // The same lookup as in create, so a prepare that comes before create also builds the menu
        // wrapper and caches it.
        Menu orDefault = (Menu) arrayMap.getOrDefault(cVar, null);
        if (orDefault == null) {
            orDefault = new MenuWrapper((Context) this.readyAsyncCalls, cVar);
            arrayMap.put(cVar, orDefault);
        }
        return ((ActionMode.Callback) this.executorService).onPrepareActionMode(wrapperFor, orDefault);
    }

    /**
     * The service is stored in readyAsyncCalls before onCreate runs, so it can already be reached
     * through this object during onCreate.
     */
    public void startBrowserService() {
        MediaBrowserService service = new BrowserServiceImpl(this, (MediaBrowserServiceCompat) this.runningSyncCalls);
        this.readyAsyncCalls = service;
        service.onCreate();
    }

    /**
     * Calls are selected under the lock but executed outside it. Selection stops at 64 running
     * calls. Calls whose host already has 5 running stay queued, and later calls may pass them.
     */
    public void promoteAndExecute() {
        byte[] bArr = HttpUtil.EMPTY_BYTE_ARRAY;
        // Collects the calls chosen under the lock, so the executor is only used after the lock is
        // released.
        ArrayList arrayList = new ArrayList();
        synchronized (this) {
            Iterator it = ((ArrayDeque) this.readyAsyncCalls).iterator();
            Preconditions3.checkNotNullExpressionValue(it, "readyAsyncCalls.iterator()");
            while (it.hasNext()) {
                AsyncCall asyncCall = (AsyncCall) it.next();
                // The limit is checked before each candidate. Once 64 calls run, the loop stops
                // even if later calls have hosts with free slots.
                if (((ArrayDeque) this.runningAsyncCalls).size() >= 64) {
                    break;
                } else if (asyncCall.callsPerHost.get() < 5) {
                    it.remove();
                    // The count rises under the lock and is paired with the decrement in
                    // finishAsyncCall.
                    asyncCall.callsPerHost.incrementAndGet();
                    arrayList.add(asyncCall);
                    ((ArrayDeque) this.runningAsyncCalls).add(asyncCall);
                }
            }
            runningCallsCount();
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            AsyncCall asyncCall2 = (AsyncCall) arrayList.get(i);
            // Takes the lock again for each call, but after the first one it returns the same
            // pool.
            ExecutorService service = getExecutorService();
            HttpCall httpCall = asyncCall2.call;
            boolean z = false;
            try {
                ((ThreadPoolExecutor) service).execute(asyncCall2);
                // The flag is set only once execute has accepted the call, so the finally block
                // then skips finishing it here.
                z = true;
            } catch (RejectedExecutionException e) {
                // On rejection, the call gets an InterruptedIOException that wraps the cause, and
                // the response callback is told it failed.
                InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                interruptedIOException.initCause(e);
                httpCall.noMoreExchanges(interruptedIOException);
                asyncCall2.responseCallback.onFailure(httpCall, interruptedIOException);
            } finally {
                if (!z) {
                    // A rejected call goes through the client's dispatcher. That frees its host
                    // slot, takes it off the running deque and starts another promotion pass.
                    httpCall.client.dispatcher.finishAsyncCall(asyncCall2);
                }
            }
        }
    }

    /**
     * Synchronized, so the two sizes come from one consistent moment.
     */
    public synchronized int runningCallsCount() {
        // Queued calls waiting in readyAsyncCalls are not counted.
        return ((ArrayDeque) this.runningAsyncCalls).size() + ((ArrayDeque) this.runningSyncCalls).size();
    }

    @Override
    public Object then(Task task) {
        // Any successful task, and any failure that zzach.zzb does not accept, is returned as it
        // is.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            // A failed task must carry an exception, and this check enforces that before it is
            // tested.
            Preconditions2.checkNotNull(exception);
            if (zzach.zzb(exception)) {
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + ((String) this.executorService));
                }
                Boolean bool = Boolean.TRUE;
                // Refetches a token for the same tenant and action with the refresh flag set to
                // TRUE. It then chains the stored MultiListener onto the new task and returns the
                // result in place of the failed one.
                return ((ColorQuantizer) this.readyAsyncCalls).fetchRecaptchaToken((String) this.executorService, bool, (RecaptchaAction) this.runningAsyncCalls).continueWithTask((MultiListener) this.runningSyncCalls);
            }
        }
        return task;
    }

    public void recordSequence(String str, String str2) {
        // Realtime Database keys cannot contain '.', so the dots are turned into commas first. For
        // example, "a.b" becomes "a,b".
        String replace = str.replace(".", ",");
        FirebaseDatabase provider = FirebaseDatabase.getInstance();
        this.executorService = provider;
        // Reads "sequences" once rather than listening for changes. The MultiHandler of kind 12
        // gets this object, the converted key and str2.
        provider.getReference("sequences").addListenerForSingleValueEvent(new MultiHandler(this, replace, str2, 12));
    }
}
