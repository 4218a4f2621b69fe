/*
 * Routes one callback object to one of many behaviours chosen by its kind number, with target and
 * extra holding the two captured values each behaviour casts and uses. Each interface method
 * either switches on kind or ignores it, then delegates. Component creation wraps factories in
 * trace sections or builds version entries from the Context. The SQLite helpers load, enrich and
 * delete queued events, and the Task continuations record fetch outcomes, clear pending requests
 * and drive the stream connection's retry and backoff. An instance must be built with the kind
 * that matches the interface method called on it, because the casts depend on it.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.functions.FunctionsRegistrar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.TranslatedText;
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.Ye;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/** Holds the DispatchingCallback kinds that only bundled library code starts (or that nothing in the tree starts); stays out of the build. */
public final class DispatchingCallbackLib implements ResultMapper, SuccessContinuation, Continuation, ViewAttachListener, TabTitlesLayoutView.OnScrollChangedListener, StoredValueProvider, TaskCompleteListener, ProgressListener, Computation, ActivationBarrierCallback, com.yandex.mobile.ads.impl.h00.g.a, AppLovinSdk.SdkInitializationListener, com.yandex.mobile.ads.impl.qi0.b, com.applovin.impl.q0.b, com.yandex.mobile.ads.impl.ir0.a {
    /**
     * Selects the branch inside the methods that switch on it; values no switch lists fall to that
     * switch's default branch.
     */
    public final int kind;
    /**
     * First captured value; its type depends on kind and it is cast at each use.
     */
    public final Object target;
    public final Object extra;

    public DispatchingCallbackLib(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Fills the same fields as the other constructor, with the String target passed first.
     */
    public DispatchingCallbackLib(String target, int kind, Object extra) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public Object create(DependencyContainer container) {
            // Kind 0 wraps a component's factory in a trace section, kind 10 delegates to
            // FunctionsRegistrar.a, and every other kind builds a LibraryVersion named by target
            // whose value depends on extra's own kind.
            switch (this.kind) {
    case 0: {
        final String sectionName = (String)this.target;
        final Component component = (Component)this.extra;
        try {
            Trace.beginSection(sectionName);
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
    case 10:
        return (FunctionsRegistrar.a((ComponentKey) this.target, (ComponentKey) this.extra, container));
    default: {
        // Context is read only in this branch, so kinds 0 and 10 do not need it in the container.
        final Context context = (Context)container.get(Context.class);
        String value;
        switch (((ContextValueExtractor)this.extra).kind) {
            case 19: {
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A missing ApplicationInfo yields the empty string, so LibraryVersion never
                // receives a null value here.
                value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                break;
            }
            case 20: {
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                // minSdkVersion is read only from API 24; on older devices the value is empty.
                value = applicationInfo != null && Build.VERSION.SDK_INT >= 24
                        ? String.valueOf(applicationInfo.minSdkVersion) : "";
                break;
            }
            case 21: {
                final int sdkInt = Build.VERSION.SDK_INT;
                // The first matching feature wins, so a device reporting both television and watch
                // gives tv. Automotive is checked only from API 23 and embedded from API 26; no
                // match gives the empty string.
                value = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                        ? "tv"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                        ? "watch"
                        : sdkInt >= 23 && context.getPackageManager()
                        .hasSystemFeature("android.hardware.type.automotive") ? "auto"
                        : sdkInt >= 26 && context.getPackageManager()
                        .hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                break;
            }
            default: {
                // Any other extractor kind reports the installer package through
                // FirebaseCommonRegistrar.a, or empty when no installer is recorded.
                final String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
            }
        }
        return (new LibraryVersion((String)this.target, value));
    }
}
    }

    @Override
    public void invoke(Object object) {
            final com.yandex.mobile.ads.impl.cd cd = (com.yandex.mobile.ads.impl.cd)object;
            // Kinds 26, 27 and 28 call ty.R, ty.U and ty.q; anything else calls ty.H, each with
            // target, extra and the argument.
            switch (this.kind) {
    case 26: {
        com.yandex.mobile.ads.impl.ty.R((com.yandex.mobile.ads.impl.cd.a)this.target, (com.yandex.mobile.ads.impl.q62)this.extra, cd);
        return;
    }
    case 27: {
        com.yandex.mobile.ads.impl.ty.U((com.yandex.mobile.ads.impl.cd.a)this.target, (com.yandex.mobile.ads.impl.rf2)this.extra, cd);
        return;
    }
    case 28: {
        com.yandex.mobile.ads.impl.ty.q((com.yandex.mobile.ads.impl.cd.a)this.target, (com.yandex.mobile.ads.impl.zh1.a)this.extra, cd);
        return;
    }
    default: {
        com.yandex.mobile.ads.impl.ty.H((com.yandex.mobile.ads.impl.cd.a)this.target, (com.yandex.mobile.ads.impl.th1)this.extra, cd);
        return;
    }
}
    }

    public Object c(String s) {
        // Kind is not consulted; target, extra and the name are passed straight through.
        return (ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider)this.target, (ErrorCollector)this.extra, s));
    }

    @Override
    public List a(int index, com.yandex.mobile.ads.impl.n52 group, int[] support) {
        // Kind 21 passes extra first and the String target second; other kinds pass target and
        // then an int array from extra, so each layout needs its matching kind.
        switch (this.kind) {
            case 21:
                return com.yandex.mobile.ads.impl.h00.e((com.yandex.mobile.ads.impl.h00.c)this.extra, (String)this.target, index, group, support);
            default:
                return com.yandex.mobile.ads.impl.h00.h((com.yandex.mobile.ads.impl.h00.c)this.target, (int[])this.extra, index, group, support);
        }
    }

    @Override
    public void a() {
        // The animator is ended first; the operation is used only in the log message, which prints
        // only when FragmentManager logging level 2 is enabled.
        final SpecialEffectsOperation operation = (SpecialEffectsOperation)this.extra;
        ((Animator)this.target).end();
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }

    @Override
    public void a(Bitmap bitmap) {
        com.yandex.mobile.ads.impl.mj0.d((com.yandex.mobile.ads.impl.mj0)this.target, (com.yandex.mobile.ads.impl.ej0)this.extra, bitmap);
    }

    @Override
    public void a(com.applovin.impl.q0.a result) {
        com.applovin.impl.q0.c((com.applovin.impl.q0)this.target, (com.applovin.impl.q0.b)this.extra, result);
    }

    @Override
    public Object apply(Object object) {
            // Fills a batch of up to config.loadBatchSize events, first of the requested priority,
            // then of the other priorities in enum order while room remains, and finally attaches
            // each event's stored metadata.
            final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)object;
            final SQLiteEventStore sqLiteEventStore = (SQLiteEventStore) this.target;
            final EventStoreConfig config = sqLiteEventStore.config;
            final TransportContext transportContext = (TransportContext)this.extra;
            final ArrayList<PersistedEvent> list = sqLiteEventStore.loadEvents(sqLiteDatabase, transportContext, config.loadBatchSize);
            for (final Priority next : Priority.values()) {
            // The requested priority was already loaded above, so it is skipped to avoid reading
            // its rows twice.
            if (next != transportContext.priority) {
            final int size = list.size();
            // n is the room left: with loadBatchSize 200 and 150 events loaded, the next priority
            // adds at most 50, and once n reaches 0 the loop stops.
            final int n = config.loadBatchSize - size;
            if (n <= 0) {
            break;
        }
            list.addAll(sqLiteEventStore.loadEvents(sqLiteDatabase, transportContext.withPriority(next), n));
        }
        }
            final HashMap<Long, Set<MetadataEntry>> hashMap = new HashMap<>();
            // Builds the id list, e.g. ids 4, 7 and 9 give event_id IN (4,7,9); no comma follows
            // the last id.
            final StringBuilder append = new StringBuilder("event_id IN (");
            for (int i = 0; i < list.size(); ++i) {
            append.append(list.get(i).id);
            if (i < list.size() - 1) {
            append.append(',');
        }
        }
            append.append(')');
            final Cursor query = sqLiteDatabase.query("event_metadata", new String[] { "event_id", "name", "value" }, append.toString(), (String[])null, (String)null, (String)null, (String)null);
        try {
            while (query.moveToNext()) {
            final long long1 = query.getLong(0);
            Set<MetadataEntry> set;
            // Groups metadata rows by event id, creating a set the first time an id appears.
            if ((set = hashMap.get(long1)) == null) {
            set = new HashSet<MetadataEntry>();
            hashMap.put(long1, set);
        }
            set.add(new MetadataEntry(query.getString(1), query.getString(2)));
        }
        }
        finally {
            // Closing in finally releases the cursor even if reading a row throws.
            query.close();
        }
            final ListIterator<PersistedEvent> iterator2 = list.listIterator();
            while (iterator2.hasNext()) {
            final PersistedEvent persistedEvent = iterator2.next();
            // Events without metadata rows stay in the list as loaded.
            if (!hashMap.containsKey(persistedEvent.id)) {
            continue;
        }
            final EventBuilder builder = persistedEvent.event.toBuilder();
            final long id = persistedEvent.id;
            for (final MetadataEntry entry : hashMap.get(id)) {
            builder.addMetadata(entry.name, entry.value);
        }
            // Replacing through the iterator keeps each rebuilt event at its original position in
            // the returned list.
            iterator2.set(new PersistedEvent(id, persistedEvent.transportContext, builder.build()));
        }
            return list;
    }

    /**
     * Forwards each event to target first and then extra; if the first throws, the second is not
     * called.
     */
    @Override
    public void handle(TaskEvent taskEvent) {
        ((TaskCompleteListener)this.target).handle(taskEvent);
        ((TaskCompleteListener)this.extra).handle(taskEvent);
    }

    @Override
    public Object execute() {
            // Kind 18 deletes the given events by id; any other kind records a dropped count for
            // each entry of the HashMap in extra.
            switch (this.kind) {
    case 18: {
        final SQLiteEventStore sqLiteEventStore = (SQLiteEventStore)((EventUploader)this.target).eventStore;
        final Iterable events = (Iterable)this.extra;
        // An empty iterable skips the delete, so no statement is compiled for an empty id list.
        if (events.iterator().hasNext()) {
            sqLiteEventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events)).execute();
        }
        return (null);
    }
    default: {
        final EventUploader uploader = (EventUploader)this.target;
        for (Map.Entry entry : (Set<Map.Entry>)((HashMap)this.extra).entrySet()) {
            // Integer counts are widened to long, and every entry is recorded with the same
            // reason, INVALID_PAYLOD, and its key as the String argument.
            long l = ((Integer)entry.getValue()).intValue();
            DropReason dropReason = DropReason.INVALID_PAYLOD;
            ((SQLiteEventStore)uploader.healthMetricsStore).recordLogEventDropped(l, dropReason, (String)entry.getKey());
        }
        return (null);
    }
}
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
        com.yandex.mobile.ads.mediation.applovin.l.b((ValueMapper)this.target, (com.yandex.mobile.ads.mediation.applovin.k)this.extra, appLovinSdkConfiguration);
    }

    @Override
    public void onWaitFinished() {
        Ye.a((Ye)this.target, (M9)this.extra);
    }

    @Override
    public Task then(final Object o) {
        final SnapshotCache snapshotCache = (SnapshotCache)this.target;
        final RolloutsStateSnapshot rolloutsStateSnapshot = (RolloutsStateSnapshot)this.extra;
        // The cached task is replaced under the cache's lock, then a new completed task with the
        // same snapshot is returned; the incoming argument is ignored.
        synchronized (snapshotCache) {
            snapshotCache.current = Tasks.forResult(rolloutsStateSnapshot);
        }
        return Tasks.forResult(rolloutsStateSnapshot);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // Kind 2 records the fetch outcome and passes the task on, kind 3 starts another fetch
        // with 0 and extra's map, kind 4 handles a finished connection, and any other kind removes
        // target's key from the pending map.
        switch (this.kind) {
            case 2: {
                onFetchComplete(task);
                return task;
            }
            case 3:
                return (((ConfigFetcher)this.target).fetch(task, 0L, (HashMap)this.extra));
            case 4:
                return (onConnectionComplete(task));
            default: {
                final PendingRequests pendingRequests = (PendingRequests)this.extra;
                final String key = (String)this.target;
                // The key is removed under pendingRequests' lock, and the task is returned
                // unchanged whether it succeeded or failed.
                synchronized (pendingRequests) {
                    ((KeyedMap)pendingRequests.pending).remove(key);
                    return task;
                }
            }
        }
    }

    private Object onFetchComplete(final Task task) {
        final ConfigFetcher fetcher = (ConfigFetcher)this.target;
        final Date currentTime = (Date)this.extra;
        // On success, status -1 and the time taken from extra, not the completion time, are
        // written in one editor call.
        if (task.isSuccessful()) {
            final FetchMetadata metadata = fetcher.metadata;
            synchronized (metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", currentTime.getTime()).apply();
                return task;
            }
        }
        final Exception exception = task.getException();
        // A failed task with no exception leaves the metadata unchanged.
        if (exception == null) {
            return task;
        }
        // Throttling is recorded apart from other failures; either way the original task is
        // returned.
        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
            fetcher.metadata.setThrottled();
        }
        else {
            fetcher.metadata.setFailed();
        }
        return task;
    }

    private Object onConnectionComplete(final Task task) throws Exception {
        final StreamConnectionHandler handler = (StreamConnectionHandler)this.target;
        final Task connectionTask = (Task) this.extra;
        HttpURLConnection httpURLConnection = null;
        Integer responseCode = null;
        try {
            // A failed connection task becomes an IOException that is caught below, so
            // responseCode stays null and the finally block treats it as retryable.
            if (!connectionTask.isSuccessful()) {
                throw new IOException(connectionTask.getException());
            }
            handler.setRequestInProgress(true);
            httpURLConnection = (HttpURLConnection)connectionTask.getResult();
            responseCode = httpURLConnection.getResponseCode();
            // Only status 200 resets the retry count to 8 and the backoff before listening on the
            // open connection.
            if (responseCode == 200) {
                synchronized (handler) {
                    handler.remainingRetries = 8;
                }
                handler.metadata.setBackoff(0, FetchMetadata.DEFAULT_BACKOFF);
                handler.createListener(httpURLConnection).listen();
            }
        }
        catch (IOException ex) {
            // Failed connections are handled below like a retryable status
        }
        finally {
            // The finally block runs after success, failure or listen returning: it closes the
            // connection, which is null when the task failed, and clears the in-progress flag
            // before deciding on a retry.
            StreamConnectionHandler.closeConnection(httpURLConnection);
            handler.setRequestInProgress(false);
            // A null code or a status the handler treats as retryable extends the backoff and
            // schedules a retry, and 200 schedules a retry without backoff. Any other status
            // reports an error; for 403 the message is read from the error stream.
            final boolean retryable = responseCode == null || StreamConnectionHandler.isRetryableStatus(responseCode);
            if (retryable) {
                final Date date = new Date(System.currentTimeMillis());
                handler.updateBackoff(date);
            }
            if (retryable || responseCode == 200) {
                handler.scheduleRetry();
            }
            else {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                if (responseCode == 403) {
                    message = StreamConnectionHandler.readErrorMessage(httpURLConnection.getErrorStream());
                }
                FirebaseRemoteConfigException.a code = FirebaseRemoteConfigException.a.UNKNOWN;
                handler.reportError(new FirebaseRemoteConfigServerException(responseCode, message, code));
            }
        }
        // IOExceptions are swallowed above, so connection failures reach callers only through
        // retry scheduling or reportError, not through this task.
        return Tasks.forResult(null);
    }
}
