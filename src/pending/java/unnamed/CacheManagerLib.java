/*
 * Packs many unrelated helpers into one class: each constructor stores a kind code and fills two
 * untyped slots, data and state, and each method casts those slots to the types its role expects.
 * The grouped LRU role keeps a circular list around a head sentinel plus a map from key to entry,
 * and putLru, getLru, evictOldest and toString all walk or relink that list. The media-controller
 * role records registered callbacks in a concurrent map next to the controller, so
 * registerCallback and unregisterCallback work as a pair for each callback. The cross-process lock
 * role needs openCrossProcessLock first, then releaseFileLock on the non-null result. Other
 * methods forward to a wrapped object or cache results keyed by class, snapshot key or type.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.Log;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.reflect.TypeToken;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.entity.WhatsNewValue;
import com.talnotor.iss_free.entity.WhatsNewVersionValue;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

/**
 * The constructor sets kind, and what data and state hold depends on which constructor was used.
 * Each method casts data and state to the types its role needs, so calling it on an instance built
 * for another role fails with ClassCastException.
 */
/**
 * The library-internal roles that CacheManager's first-commit file also held (media session
 * controller, emoji edit text, array pool and LRU entries, session and settings tasks, token
 * provider, action mode, converters, track output). Nothing in the app starts them: this file
 * stays out of the build (src/pending).
 */
public final class CacheManagerLib implements CachedResolver, ActionModeCallback, LiteExtensionBase, ValueEventListener, TokenProvider, DataChangeListener, SuccessContinuation, CachedLoader, StreamParser, DeviceTokenCallback {
    /**
     * Set once by each constructor. Only toString reads it, to choose between the map printout
     * (13), the grouped LRU printout (22) and the default. The four-argument constructor accepts
     * any value, which is how 13 and 15 arise.
     */
    public final int kind;
    /**
     * Holds the second half of each role's state. Its type depends on kind, for example the
     * key-to-entry map for 22, the callback map for 25 and the FileLock for 15.
     */
    public Object data;
    /**
     * Holds the first half of each role's state, such as the head sentinel for 22, the controller
     * for 25 or the FileChannel for 15.
     */
    public Object state;

    /**
     * The flag is ignored, and the first object goes to state while the second goes to data. For
     * example, openCrossProcessLock passes (channel, lock), so the channel lands in state and the
     * lock in data, which is the layout releaseFileLock casts to.
     */
    public CacheManagerLib(Object obj, Object obj2, boolean flag, int i) {
        this.kind = i;
        this.state = obj;
        this.data = obj2;
    }

    /**
     * Created when the class loads and shared by every kind-2 instance, which stores this same
     * object in data.
     */
    public static final ArrayPool pool = new ArrayPool(28);
    /**
     * Kind 17 gives the key-to-KeyedLock map and the recycle queue used by releaseKeyLock. Kind 22
     * gives the grouped LRU layout. Any other value gets the createAdapter layout, even if another
     * method expects a different one for that kind.
     */
    public CacheManagerLib(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                this.state = new HashMap();
                this.data = new LruEntryQueue(6);
                break;
            }
            case 22: {
                // putLru, getLru, evictOldest and toString all treat this entry as the fixed head
                // of a circular list: they link entries around it and stop when the walk reaches
                // it again.
                this.state = new LinkedEntry(null);
                this.data = new HashMap();
                break;
            }
            default: {
                // With an empty map in state, the two lookups in createAdapter never find an
                // entry, so its ClassCastException branches never fire for instances built here.
                Map map = Collections.EMPTY_MAP;
                this.data = AccessHelper.IMPL;
                this.state = map;
                break;
            }
        }
    }

    /**
     * A null session throws before any controller is created. API 29 and above use
     * ControllerImplApi29; older versions use the support implementation.
     */
    public CacheManagerLib(Context context, MediaSessionHolder session) {
        this.kind = 25;
        // Callbacks are keys mapped to Boolean.TRUE. The map only answers whether a callback is
        // currently registered.
        this.data = new ConcurrentHashMap();
        if (session == null) {
            throw new IllegalArgumentException("session must not be null");
        }
        MediaSessionCompat$Token token = session.impl.token;
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            this.state = new ControllerImplApi29(context, token);
        } else {
            this.state = new android.support.v4.media.session.b(context, token);
        }
    }

    /**
     * This form skips the API-level check, so it always uses the support implementation whatever
     * the SDK.
     */
    public CacheManagerLib(Context context, MediaSessionCompat$Token token) {
        this.kind = 25;
        this.data = new ConcurrentHashMap();
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        this.state = new android.support.v4.media.session.b(context, token);
    }

    /**
     * Kind 20 keeps exactly one non-null slot: the Animator in data here, or the Animation in
     * state in the next constructor. Which slot is set tells the two forms apart.
     */
    public CacheManagerLib(Animator animator) {
        this.kind = 20;
        this.state = null;
        this.data = animator;
    }

    public CacheManagerLib(Animation animation) {
        this.kind = 20;
        this.state = animation;
        this.data = null;
    }

    /**
     * The factory is created once, with double-checked locking on CustomEditableFactory.lock. A
     * failing Class.forName is swallowed, so the factory is still installed even then.
     */
    public CacheManagerLib(EditText editText, boolean enabled) {
        // Kind 1 keeps the EditText in state and its watcher in data, so both stay reachable from
        // this instance.
        this.kind = 1;
        this.state = editText;
        EmojiTextWatcher emojiTextWatcher = new EmojiTextWatcher(editText, enabled);
        this.data = emojiTextWatcher;
        editText.addTextChangedListener(emojiTextWatcher);
        // The unsynchronized first check avoids taking the lock once the factory exists. The
        // second check under the lock stops two threads from both creating one.
        if (CustomEditableFactory.instance == null) {
            Object obj = CustomEditableFactory.lock;
            synchronized (obj) {
                if (CustomEditableFactory.instance == null) {
                    CustomEditableFactory customEditableFactory = new CustomEditableFactory();
                    try {
                        // Passing false loads the class without running its static initializers.
                        CustomEditableFactory.editableClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, CustomEditableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                    }
                    CustomEditableFactory.instance = customEditableFactory;
                }
            }
        }
        // Every EditText set up through this constructor gets the same shared factory instance.
        editText.setEditableFactory(CustomEditableFactory.instance);
    }

    /**
     * Kind 26 keeps the new helper in state, built with an empty list, an empty set, the given
     * session state and the shared modelLoaderPool, and keeps a QueryProductParams in data.
     */
    public CacheManagerLib(SessionState sessionState) {
        this.kind = 26;
        Object obj = TranslationHelperLib.appPackageName;
        MiscDelegate miscDelegate = TranslationHelperLib.modelLoaderPool;
        TranslationHelperLib translationHelper = new TranslationHelperLib();
        translationHelper.translateUrl = new ArrayList();
        translationHelper.context = new HashSet();
        translationHelper.factory = sessionState;
        translationHelper.locale = miscDelegate;
        this.data = new QueryProductParams(10);
        this.state = translationHelper;
    }

    /**
     * Kind 18 keeps the event target in state and a logger named "EventRaiser" in data.
     */
    public CacheManagerLib(SessionEvents sessionEvents) {
        this.kind = 18;
        this.state = sessionEvents.eventTarget;
        this.data = sessionEvents.logger("EventRaiser");
    }

    /**
     * whenAvailable fills the AtomicReference later. Until then, fetchToken answers null.
     */
    public CacheManagerLib(ConnectionProvider connectionProvider) {
        this.kind = 3;
        this.state = connectionProvider;
        this.data = new AtomicReference();
        // The AtomicReference exists before the handler is registered, so a handler that
        // whenAvailable runs at once still finds a reference to fill.
        connectionProvider.whenAvailable(new ProviderReadyHandler(this, 0));
    }

    /**
     * Kind 12. The factory must also be an ArityLambda, or this cast throws ClassCastException
     * before the cache map is created.
     */
    public CacheManagerLib(ServiceFactory serviceFactory) {
        this.kind = 12;
        this.state = (ArityLambda) serviceFactory;
        this.data = new ConcurrentHashMap();
    }

    /**
     * Kind 14 keeps the settings in data for then() and the executor in state for sendReports. The
     * string argument is not stored.
     */
    public CacheManagerLib(FirebaseSettings firebaseSettings, ExecutorService executorService, String str) {
        this.kind = 14;
        this.data = firebaseSettings;
        this.state = executorService;
    }

    /**
     * Kind 16 rejects a null token manager and keeps the executor in state and the scheduled
     * executor in data.
     */
    public CacheManagerLib(TokenManager tokenManager, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        this.kind = 16;
        Preconditions2.checkNotNull(tokenManager);
        this.state = executor;
        this.data = scheduledExecutorService;
    }

    /**
     * Kind 2 pairs the client in state with the shared static pool in data.
     */
    public CacheManagerLib(StreamSessionClient streamSessionClient) {
        this.kind = 2;
        this.state = streamSessionClient;
        this.data = pool;
    }

    /**
     * Kind 7 keeps the LruCache in state and, in data, the converter that loadCached calls on a
     * miss.
     */
    public CacheManagerLib(ConverterSource converterSource) {
        this.kind = 7;
        this.state = new LruCache(100);
        this.data = converterSource;
    }

    /**
     * FileChannel.lock blocks until no other process holds the lock file. Any failure, including
     * OverlappingFileLockException when this process already holds it, is logged and returns null,
     * so callers must handle null. Lock and channel are released here only on that path. On
     * success, releaseFileLock closes them.
     */
    public static CacheManagerLib openCrossProcessLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // Every caller in the app uses this one path under the files directory, so all of the
            // app's processes contend for the same lock.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            // "rw" creates the file if it is missing. FileChannel.lock needs a writable channel.
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            fileLock = fileChannel.lock();
            return new CacheManagerLib(fileChannel, fileLock, false, 15);
        } catch (Error | OverlappingFileLockException | IOException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e2) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e2) {
                }
            }
            return null;
        }
    }

    /**
     * New keys are linked just before the head, at the least recently used end, so a put alone
     * does not move a group forward; only getLru does. For an existing key, offer() is called on
     * the passed key and the stored entry is reused.
     */
    public void putLru(LruEntryKey lruEntryKey, Object obj) {
        // data maps each key to its group entry. The map keeps the first key object stored for
        // that key.
        LinkedEntry linkedEntry = (LinkedEntry) ((HashMap) this.data).get(lruEntryKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(lruEntryKey);
            linkedEntry.prev = linkedEntry;
            LinkedEntry linkedEntry2 = (LinkedEntry) this.state;
            // The new entry goes between the tail and the head. With head, A and putLru(B), the
            // order becomes head, A, B, so B sits at the least recently used end.
            linkedEntry.prev = linkedEntry2.prev;
            linkedEntry.next = linkedEntry2;
            linkedEntry2.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            ((HashMap) this.data).put(lruEntryKey, linkedEntry);
        } else {
            // The stored entry already holds an equal key, so the key passed in is handed to
            // offer().
            lruEntryKey.offer();
        }
        // The list is created lazily, so a group that getLru created and that was never filled
        // keeps a null list.
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        // Duplicates are kept. Putting the same value twice leaves two copies in the group, and
        // getLru must be called twice to take both out.
        linkedEntry.values.add(obj);
    }

    /**
     * Takes a value for the key and marks its group as most recently used by moving it right after
     * the head. A missing key still gets an empty group, which ends up at the front and returns
     * null. The last-added value comes out first, so each group behaves as a stack.
     */
    public Object getLru(LruEntryKey lruEntryKey) {
        // A miss and a hit both end with the group right after the head, so every getLru call
        // counts as a use, even one that returns null.
        LinkedEntry linkedEntry = (LinkedEntry) ((HashMap) this.data).get(lruEntryKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(lruEntryKey);
            ((HashMap) this.data).put(lruEntryKey, linkedEntry);
        } else {
            lruEntryKey.offer();
        }
        // Unlink the entry and move it right after the head
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
        // The entry is relinked right after the head. With head, A, B, getLru(B) gives head, B, A,
        // and A becomes the first candidate for evictOldest.
        LinkedEntry head = (LinkedEntry) this.state;
        linkedEntry.prev = head;
        linkedEntry.next = head.next;
        linkedEntry.next.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            // Values come off the end of the list, so the most recently put value is returned
            // first.
            return linkedEntry.values.remove(size - 1);
        }
        return null;
    }


    /**
     * A second registration of the same callback only logs. The Handler is created on the calling
     * thread, which therefore needs a Looper.
     */
    public void registerCallback(ControllerCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // putIfAbsent records the callback and checks for a duplicate in one atomic step, so two
        // threads registering the same callback register it only once.
        if (((ConcurrentHashMap) this.data).putIfAbsent(callback, Boolean.TRUE) != null) {
            Log.w("MediaControllerCompat", "the callback has already been registered");
            return;
        }
        // setHandler runs before the framework registration, so the callback already has its
        // handler when the framework callback is added.
        Handler handler = new Handler();
        callback.setHandler(handler);
        android.support.v4.media.session.b controllerImpl = (android.support.v4.media.session.b) this.state;
        controllerImpl.a.registerCallback(callback.frameworkCallback, handler);
        // Holding b keeps the binder check and the stub or pending-list registration together.
        // Without the extra binder, the callback waits in c. With it, an ExtraCallbackStub is
        // registered at once and message 13 is posted. A RemoteException is logged, and the
        // callback stays recorded as registered.
        synchronized (controllerImpl.b) {
            if (controllerImpl.e.c() != null) {
                ExtraCallbackStub extraCallbackStub = new ExtraCallbackStub(callback);
                controllerImpl.d.put(callback, extraCallbackStub);
                callback.extraCallback = extraCallbackStub;
                try {
                    controllerImpl.e.c().x0(extraCallbackStub);
                    callback.postToHandler(13, null, null);
                } catch (RemoteException e) {
                    Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                }
            } else {
                callback.extraCallback = null;
                controllerImpl.c.add(callback);
            }
        }
    }

    /**
     * Each acquisition raised interestedThreads, and this drops it under this object's monitor.
     * The entry is removed from the map and passed to recycleBuffer only when the count reaches
     * zero, so a thread still waiting keeps the same lock object. Releasing more times than
     * acquired throws IllegalStateException.
     */
    public void releaseKeyLock(String str) {
        KeyedLock keyedLock;
        synchronized (this) {
            // The lock for a key stays in the map while any thread has it acquired, so releases
            // look it up by the same key.
            Object obj = ((HashMap) this.state).get(str);
            CoroutineUtils.checkNotNull(obj, "Argument must not be null");
            keyedLock = (KeyedLock) obj;
            int i = keyedLock.interestedThreads;
            // Two acquisitions give a count of 2. The first release drops it to 1 and leaves the
            // entry in place. The second drops it to 0, removes the entry and recycles it.
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + keyedLock.interestedThreads);
            }
            int i2 = i - 1;
            keyedLock.interestedThreads = i2;
            if (i2 == 0) {
                KeyedLock keyedLock2 = (KeyedLock) ((HashMap) this.state).remove(str);
                // This guards against the map holding a different lock object for the key than the
                // one just counted down.
                if (!keyedLock2.equals(keyedLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyedLock + ", but actually removed: " + keyedLock2 + ", safeKey: " + str);
                }
                ((LruEntryQueue) this.data).recycleBuffer(keyedLock2);
            }
        }
        // Unlocking happens after the count update and outside the monitor. By this point the
        // KeyedLock may already have been handed to recycleBuffer.
        keyedLock.lock.unlock();
    }

    /**
     * Releases the lock before closing its channel. IO errors are logged and ignored.
     */
    public void releaseFileLock() {
        // Each release matches one successful openCrossProcessLock. The channel and lock come from
        // that call, channel in state and lock in data.
        try {
            ((FileLock) this.data).release();
            ((FileChannel) this.state).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Walks from the tail, the least recently used end, toward the head and returns the last value
     * of the first non-empty group. Empty groups met on the way are unlinked, dropped from the
     * map, and offer() is called on their keys. Returns null when every group is empty.
     */
    public Object evictOldest() {
        LinkedEntry head = (LinkedEntry) this.state;
        // The walk starts at head.prev, the least recently used group, and moves toward the head.
        for (LinkedEntry linkedEntry = head.prev; !linkedEntry.equals(head); linkedEntry = linkedEntry.prev) {
            ArrayList arrayList = linkedEntry.values;
            int size = arrayList != null ? arrayList.size() : 0;
            Object remove = size > 0 ? linkedEntry.values.remove(size - 1) : null;
            if (remove != null) {
                return remove;
            }
            // Only empty groups are unlinked. A group whose last value was just returned stays
            // linked. For a tail group B with one value, the first call returns that value, and
            // the second call finds B empty, drops it and moves on.
            linkedEntry.prev.next = linkedEntry.next;
            linkedEntry.next.prev = linkedEntry.prev;
            ((HashMap) this.data).remove(linkedEntry.key);
            linkedEntry.key.offer();
        }
        return null;
    }

    /**
     * Track types in state line up by index with the sinks in data. An unmatched type gets a new
     * DummyTrackSink, so that track's samples are discarded instead of failing.
     */
    public TrackSink getTrackOutput(int i) {
        // A linear scan where the first matching index wins if a type repeats. With state {1, 2}
        // and data {s0, s1}, type 2 returns s1 and type 3 returns a new DummyTrackSink.
        int i2 = 0;
        while (true) {
            int[] iArr = (int[]) this.state;
            if (i2 >= iArr.length) {
                Log.e("BaseMediaChunkOutput", "Unmatched track of type: " + i);
                // Each miss creates a fresh DummyTrackSink, so repeated calls for the same
                // unmatched type get different objects.
                return new DummyTrackSink();
            } else if (i == iArr[i2]) {
                return ((SampleQueueSink[]) this.data)[i2];
            } else {
                i2++;
            }
        }
    }

    /**
     * Unknown callbacks only log. The handler is cleared in finally, so it is detached even if
     * removal from the controller throws.
     */
    public void unregisterCallback(ControllerCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // The record is removed before the controller call, so the callback no longer counts as
        // registered even if that call throws.
        if (((ConcurrentHashMap) this.data).remove(callback) == null) {
            Log.w("MediaControllerCompat", "the callback has never been registered");
            return;
        }
        try {
            ((android.support.v4.media.session.b) this.state).b(callback);
        } finally {
            callback.setHandler(null);
        }
    }

    /**
     * Caches one strategy per Java class of the argument. If two threads miss at once, putIfAbsent
     * keeps the first holder and the other caller returns it, so every caller gets the same
     * delegate.
     */
    @Override
    public DeserializationStrategy resolveCached(ArgumentSource argumentSource) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.data;
        // The cache key is the argument's Java class, so every argument of one class shares one
        // strategy regardless of its other contents.
        Class javaClass = ConnectivityDiagnostics.javaClass(argumentSource);
        ConfigHolder configHolder = (ConfigHolder) concurrentHashMap.get(javaClass);
        if (configHolder == null) {
            // Under a race the factory may run more than once for one class, but only the first
            // holder stored is ever returned.
            configHolder = new ConfigHolder((DeserializationStrategy) ((ServiceFactory) this.state).invoke(argumentSource));
            ConfigHolder configHolder2 = (ConfigHolder) concurrentHashMap.putIfAbsent(javaClass, configHolder);
            if (configHolder2 != null) {
                return configHolder2.delegate;
            }
        }
        return configHolder.delegate;
    }

    @Override
    public boolean onActionItemClicked2(CompatActionMode actionMode, MenuItem menuItem) {
        // The wrapped callback in state decides. data holds the CompatDelegate, which only the
        // prepare and destroy paths use.
        return ((ActionModeCallback) this.state).onActionItemClicked2(actionMode, menuItem);
    }

    /**
     * Conversions are cached by snapshot key in an LruCache of 100 entries. A hit returns the
     * earlier conversion for that key without converting again.
     */
    @Override
    public Object loadCached(Object obj) {
        // android.util.LruCache rejects null keys and values, so a snapshot without a key, or a
        // conversion that returns null, throws NullPointerException.
        String key = ((DataSnapshot) obj).reference.getKey();
        LruCache lruCache = (LruCache) this.state;
        Object obj2 = lruCache.get(key);
        // A later snapshot with the same key gets the cached conversion, even if its contents
        // differ.
        if (obj2 == null) {
            obj2 = ((ConverterSource) this.data).convert(obj);
            lruCache.put(key, obj2);
        }
        return obj2;
    }

    /**
     * The manifest is filtered only when a non-empty list of stream keys was given; otherwise it
     * is returned as parsed.
     */
    @Override
    public Object parse(Uri uri, LoadInputStream loadInputStream) throws IOException {
        // state holds the inner parser, and data holds the stream-key list, which may be null.
        FilterableManifest manifest = (FilterableManifest) ((ManifestStreamParser) this.state).parse(uri, loadInputStream);
        List streamKeys = (List) this.data;
        return streamKeys != null && !streamKeys.isEmpty() ? (FilterableManifest) manifest.copy(streamKeys) : manifest;
    }

    /**
     * Picks the TransportControls wrapper by API level: 29 and up, 24 and up, 23 and up, otherwise
     * the base one.
     */
    public android.support.v4.media.session.d getTransportControls2() {
        MediaController.TransportControls transportControls = ((android.support.v4.media.session.b) this.state).a.getTransportControls();
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt >= 29 ? new TransportControls29(transportControls) : sdkInt >= 24 ? new TransportControls24(transportControls) : sdkInt >= 23 ? new TransportControls23(transportControls) : new android.support.v4.media.session.d(transportControls);
    }

    /**
     * With no provider yet, the listener gets null at once and no token request is made.
     */
    @Override
    public void fetchToken(boolean forceRefresh, ZoomModeListener zoomModeListener) {
        // The reference stays null until the provider-ready handler stores a value.
        AppCheckTokenTask appCheckTokenTask = (AppCheckTokenTask) ((AtomicReference) this.data).get();
        // When a provider is present, the result arrives later through the success or failure
        // handler, both built around the same listener.
        if (appCheckTokenTask != null) {
            ((TokenManager) appCheckTokenTask).getToken(forceRefresh).addOnSuccessListener(new TokenSuccessHandler(zoomModeListener, 0)).addOnFailureListener(new FailureHandler(zoomModeListener, 0));
            return;
        }
        zoomModeListener.onTokenResult(null);
    }

    @Override
    public boolean onCreateActionMode2(CompatActionMode actionMode, MenuBuilder menu) {
        return ((ActionModeCallback) this.state).onCreateActionMode2(actionMode, menu);
    }

    @Override
    public boolean onPrepareActionMode2(CompatActionMode actionMode, MenuBuilder menu) {
        // Insets are requested before forwarding, and the wrapped callback's answer is returned
        // unchanged.
        ViewGroup subDecor = ((CompatDelegate) this.data).subDecor;
        WindowInsetsHelper.requestApplyInsets(subDecor);
        return ((ActionModeCallback) this.state).onPrepareActionMode2(actionMode, menu);
    }

    /**
     * The wrapped callback runs first. Then any running fade is cancelled before a new fade to
     * alpha 0 starts, so only one animator drives the view. The activity is notified before
     * actionMode is cleared and insets are reapplied.
     */
    @Override
    public void onDestroyActionMode2(CompatActionMode actionMode) {
        ((ActionModeCallback) this.state).onDestroyActionMode2(actionMode);
        CompatDelegate delegate = (CompatDelegate) this.data;
        // Removing the pending show callback keeps a scheduled popup from appearing after the mode
        // is destroyed.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            PropertyAnimator fadeAnim = delegate.fadeAnim;
            if (fadeAnim != null) {
                fadeAnim.cancel();
            }
            PropertyAnimator animator = ViewCompat.animate(delegate.actionModeView);
            animator.alpha(0.0f);
            delegate.fadeAnim = animator;
            // The listener receives this instance, so the end of the fade is reported back through
            // it.
            animator.setListener(new FadeOutListener(this, 2));
        }
        ((CompatActivity) delegate.compatCallback).onSupportActionModeFinished(delegate.actionMode);
        // The activity is told first, so it still receives the ending mode rather than null.
        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        WindowInsetsHelper.requestApplyInsets(subDecor);
        // Runs after actionMode is cleared, so the back-callback state reflects that no action
        // mode is active.
        delegate.updateBackCallbackState();
    }

    /**
     * A no-arg constructor wins and is made accessible if needed. Without one, collection and map
     * interfaces are checked from most to least specific, so SortedSet is tested before Set and
     * ConcurrentNavigableMap before ConcurrentMap. Any other type gets a SessionState. An entry in
     * state for the type or its raw type makes this throw ClassCastException.
     */
    public TypeAdapter createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // The full type is checked before the raw type. With the default constructor's empty map,
        // neither lookup finds anything.
        if (((Map) this.state).get(type) != null) {
            throw new ClassCastException();
        } else if (((Map) this.state).get(rawType) == null) {
            TypeAdapter proxyDelegate = null;
            ConstructorAdapter constructorAdapter = null;
            try {
                // getDeclaredConstructor() with no arguments finds a no-arg constructor of any
                // visibility, which is why makeAccessible may be needed.
                Constructor declaredConstructor = rawType.getDeclaredConstructor();
                if (!declaredConstructor.isAccessible()) {
                    ((AccessHelper) this.data).makeAccessible(declaredConstructor);
                }
                constructorAdapter = new ConstructorAdapter(declaredConstructor);
            } catch (NoSuchMethodException e) {
            }
            if (constructorAdapter != null) {
                return constructorAdapter;
            }
            // A TreeSet takes the SortedSet branch, an EnumSet the EnumSet branch, a HashSet the
            // Set branch, an ArrayDeque the Queue branch and an ArrayList the final branch.
            // EnumSet is the only one that receives the full type.
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new EmojiDeleteHelper(4);
                } else if (EnumSet.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new ProxyDelegate(type, 4);
                } else if (Set.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new ArrayPool(4);
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new LruCache2(5);
                } else {
                    proxyDelegate = new EmojiDeleteHelper(5);
                }
            } else if (Map.class.isAssignableFrom(rawType)) {
                // A ConcurrentSkipListMap matches ConcurrentNavigableMap first, a
                // ConcurrentHashMap matches ConcurrentMap, and a TreeMap matches SortedMap.
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new ArrayPool(5);
                } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new LruCache2(3);
                } else if (SortedMap.class.isAssignableFrom(rawType)) {
                    proxyDelegate = new EmojiDeleteHelper(3);
                } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                    proxyDelegate = new LruCache2(4);
                } else {
                    proxyDelegate = new ArrayPool(3);
                }
            }
            // Only types that are neither collections nor maps reach SessionState. It receives
            // both the raw type and the full type.
            return proxyDelegate != null ? proxyDelegate : new SessionState(rawType, type);
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * Null settings give a completed task with a null result and send no reports. Otherwise the
     * returned task finishes when both the report task and sendReports finish.
     */
    @Override
    public Task then(Object settings) {
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        CrashReportController controller = ((FirebaseSettings) this.data).controller;
        // Tasks.whenAll completes when both tasks complete and fails if either fails. sendReports
        // runs on the executor kept in state.
        return Tasks.whenAll(CrashReportController.reportTask(controller), controller.reportSender.sendReports(null, (ExecutorService) this.state));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                // The map in state prints in its own toString format.
                return ((Map) this.state).toString();
            // Lists groups from most to least recently used as {key:count}, for example
            // "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is trimmed only when at least
            // one group was printed.
            case 22: {
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry linkedEntry = (LinkedEntry) this.state;
                LinkedEntry linkedEntry2 = linkedEntry.next;
                boolean hasEntries = false;
                // The walk starts at head.next, so groups print from most to least recently used,
                // and it stops when it returns to the head.
                while (!linkedEntry2.equals(linkedEntry)) {
                    sb.append('{');
                    sb.append(linkedEntry2.key);
                    sb.append(':');
                    ArrayList arrayList = linkedEntry2.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    linkedEntry2 = linkedEntry2.next;
                    hasEntries = true;
                }
                if (hasEntries) {
                    // Removes the last two characters, the trailing ", " left by the final group.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }



    // Moved from CacheManager: only library code (model loaders) calls it.
    public synchronized ArrayList getProxies(Class cls) {
        // Calls are serialized on this instance's monitor, so concurrent callers build loaders one
        // at a time.
        return ((TranslationHelper) this.state).buildLoaders(cls);
    }

}
