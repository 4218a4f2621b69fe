/*
 * Runs one deferred job chosen by the kind code: toggling WorkManager constraint proxy components
 * from a broadcast, applying and sending Realtime Database writes, stepping an app bar fling,
 * sending a crash report and then waiting out a backoff, and starting, tracking or finishing work
 * items. Each kind reads its inputs from the primary, secondary and tertiary slots and casts them
 * to the types it needs, so whoever builds the task must put matching objects in those slots
 * before run is called. Results are handed on through futures, handlers, callbacks or listeners
 * rather than returned. Kind 7 re-posts itself on each animation frame, and unknown kinds return
 * without doing anything.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.entity.Xcp2Value;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

// Holds the PendingTask2 kinds that only bundled library code starts (WorkManager, Firebase Database and Crashlytics internals, AppBarLayout scrolling, ad loading); stays out of the build.
public final class PendingTask2Lib implements Runnable {
    /**
     * Selects the branch in run. Kinds with no case, such as 8, 10 or 21, reach the default branch
     * and do nothing.
     */
    public final int kind;
    /**
     * The three slots are public and not final, so they can be assigned after construction. Their
     * meaning and type change from kind to kind.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Leaves every slot null. Every handled kind reads at least one slot, so with this constructor
     * the slots must be assigned before run is called.
     */
    public PendingTask2Lib(int kind) {
        this.kind = kind;
    }

    public PendingTask2Lib(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Rotates the arguments: first goes to secondary, second to tertiary and third to primary. For
     * example (a, b, c, true, k) gives primary c, secondary a and tertiary b. The boolean is never
     * read; it only tells this overload apart from the four-object one.
     */
    public PendingTask2Lib(Object first, Object second, Object third, boolean reordered, int kind) {
        this.kind = kind;
        this.secondary = first;
        this.tertiary = second;
        this.primary = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // Kind 5 expects the PendingResult in primary, the Intent in secondary and the
                // Context in tertiary.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.primary;
                Context context = (Context) this.tertiary;
                Intent intent = (Intent) this.secondary;
                try {
                    // A missing extra reads as false, which disables the matching proxy component.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    ShaderSource.getInstance().flush();
                    ComponentEnabler.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    ComponentEnabler.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    ComponentEnabler.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    ComponentEnabler.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    // A PendingResult must always be finished, so this runs even if a component
                    // toggle throws. Otherwise the broadcast is never marked complete.
                    pendingResult.finish();
                }
            case 6:
                // Kind 6 writes the tree in secondary at the reference's path. The reference's
                // target must be the DatabaseImpl, and the tertiary Pair2 carries the SyncSnapshot
                // passed on to the PutCallback.
                DatabaseReference databaseRef = (DatabaseReference) this.primary;
                DatabaseImpl databaseImpl = (DatabaseImpl) databaseRef.target;
                SyncSnapshot syncSnapshot = (SyncSnapshot) ((Pair2) this.tertiary).second;
                if (databaseImpl.logger.isDebugEnabled()) {
                    databaseImpl.logger.debug(null, "set: ".concat(String.valueOf(databaseRef.cache)));
                }
                if (databaseImpl.verboseLogger.isDebugEnabled()) {
                    databaseImpl.verboseLogger.debug(null, "set: " + databaseRef.cache + " " + this.secondary);
                }
                HashMap serverValues = NasaPlusSorter.copyOf(databaseImpl.clock);
                // The tree applied locally is built from the new tree, a ResolveFilter over the
                // node currently found at this path, and a map copied from the clock. The raw tree
                // in secondary is applied alongside it and is the one sent to the server.
                OrderedTree withValueIndices = NasaPlusSorter.withValueIndices((OrderedTree) this.secondary, new ResolveFilter(databaseImpl.syncTree.findNode((ResourceId) databaseRef.cache, new ArrayList())), serverValues);
                long writeId = databaseImpl.nextWriteId;
                // Post-increment: this write takes the current id and the counter moves on. For
                // example, if nextWriteId is 5, this write uses 5 and the next one gets 6. The
                // PutCallback carries the same id so the server reply can be matched to this
                // overwrite.
                databaseImpl.nextWriteId = 1 + writeId;
                // The local overwrite is applied and its events posted before the put is sent, so
                // listeners see the new value without waiting for the server.
                databaseImpl.postEvents(databaseImpl.syncTree.applyUserOverwrite((ResourceId) databaseRef.cache, (OrderedTree) this.secondary, withValueIndices, writeId, true, true));
                // The put uses the action "p" with the raw value from valueOrDefault(true), not
                // the locally resolved tree.
                databaseImpl.connection.put("p", ((ResourceId) databaseRef.cache).getPath(), ((OrderedTree) this.secondary).valueOrDefault(true), null, new PutCallback(databaseImpl, (ResourceId) databaseRef.cache, writeId, syncSnapshot, 1));
                // Events gathered for this path are flushed only after the request has been handed
                // to the connection.
                databaseImpl.flushPending(databaseImpl.getEventsFor((ResourceId) databaseRef.cache));
                return;
            case 7:
                // Kind 7 expects the behavior in primary, the CoordinatorLayout in secondary and
                // the scrolling view in tertiary. A null view or a null scroller ends the task
                // without re-posting it.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.secondary;
                View view2 = (View) this.tertiary;
                if (view2 != null) {
                    ScrollBehavior scrollBehavior = (ScrollBehavior) this.primary;
                    if (scrollBehavior.scroller != null) {
                        if (scrollBehavior.scroller.computeScrollOffset()) {
                            scrollBehavior.applyScroll(coordinatorLayout, view2, scrollBehavior.scroller.getCurrY());
                            // Re-posts this same task on each animation frame while the scroller
                            // is still moving. Finishing the scroll only happens once
                            // computeScrollOffset() returns false.
                            view2.postOnAnimation(this);
                            return;
                        }
                        // Once the fling has ended the behavior and view are cast to the app bar
                        // types, so kind 7 only works when the view is an AppBarLayout with that
                        // behavior.
                        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) scrollBehavior;
                        AppBarLayout appBarLayout = (AppBarLayout) view2;
                        baseBehavior.A(coordinatorLayout, appBarLayout);
                        if (appBarLayout.m) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.y(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                // Kind 9 takes the DatabaseImpl from the CacheManager's state and the path from
                // its data, the tree from secondary and the SyncSnapshot from the tertiary Pair2.
                // It sends the tree's value with the action "o".
                CacheManager cacheManager = (CacheManager) this.primary;
                DatabaseImpl databaseImpl2 = (DatabaseImpl) cacheManager.state;
                ResourceId resourceId = (ResourceId) cacheManager.data;
                SyncSnapshot syncSnapshot2 = (SyncSnapshot) ((Pair2) this.tertiary).second;
                ConnectionHelper connectionHelper = databaseImpl2.connection;
                ArrayList path = resourceId.getPath();
                Object valueOrDefault = ((OrderedTree) this.secondary).valueOrDefault(true);
                // The MetadataHolderRef carries the database, path, tree and snapshot, so the
                // reply can be tied back to this write whether the request goes out now or from
                // the queue.
                MetadataHolderRef metadataHolderRef = new MetadataHolderRef(databaseImpl2, resourceId, (OrderedTree) this.secondary, syncSnapshot2);
                // The request is sent now when connected and queued otherwise. flush() runs in
                // both cases.
                connectionHelper.isStarting = true;
                if (connectionHelper.state == ConnectionState.Connected) {
                    connectionHelper.sendRequest("o", path, valueOrDefault, metadataHolderRef);
                } else {
                    connectionHelper.pendingRequests.add(new PendingRequest("o", path, valueOrDefault, metadataHolderRef));
                }
                connectionHelper.flush();
                return;
            case 11:
                // Defaults to true, so an interrupted or failed future still reports success to
                // the handler.
                boolean success = true;
                try {
                    // Only InterruptedException and ExecutionException are caught; any other
                    // exception thrown by get or by the Boolean cast leaves run before the handler
                    // is called.
                    success = (Boolean) ((ResultFuture) this.primary).get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((ResultHandler) this.secondary).onResult((String) this.tertiary, success);
                return;
            case 12:
                // Kinds 12 and 13 both report the DbError in tertiary with false and the snapshot
                // in primary. Kind 12 takes the handler straight from secondary, and kind 13 takes
                // it from the handler field of a HandlerHolder.
                ValueSnapshot snapshot = (ValueSnapshot) this.primary;
                ((ValueEventHandler) this.secondary).notifyError((DbError) this.tertiary, false, snapshot);
                return;
            case 13:
                ((HandlerHolder) this.secondary).handler.notifyError((DbError) this.tertiary, false, (ValueSnapshot) this.primary);
                return;
            case 14:
                CallbackTarget callbackTarget = (CallbackTarget) this.primary;
                EventRegistry eventRegistry = ((DatabaseImpl) callbackTarget.target).eventRegistry;
                RequestKey requestKey = (RequestKey) this.secondary;
                // The registry content with the request's path removed is what gets applied to the
                // info tree as a server overwrite.
                OrderedTree withoutKey = ((OrderedTree) eventRegistry.content).withoutKey(requestKey.resourceId);
                // An empty remainder posts no events and leaves the MultiHandler unresolved.
                if (!withoutKey.isEmpty()) {
                    DatabaseImpl databaseImpl3 = (DatabaseImpl) callbackTarget.target;
                    databaseImpl3.postEvents(databaseImpl3.infoTree.applyServerOverwrite(requestKey.resourceId, withoutKey));
                    ((MultiHandler) this.tertiary).resolveQuery(null);
                    return;
                }
                return;
            case 15:
                // Kind 15 sends the report in secondary through the limiter in primary, completing
                // the TaskCompletionSource in tertiary, then resets the counter and waits out the
                // backoff.
                RateLimiter rateLimiter = (RateLimiter) this.primary;
                CrashReport crashReport = (CrashReport) this.secondary;
                rateLimiter.sendReport(crashReport, (TaskCompletionSource) this.tertiary);
                ((AtomicInteger) rateLimiter.clock.count).set(0);
                // Exponential backoff, capped at one hour
                double perMinuteDelay = 60000.0d / rateLimiter.maxBurst;
                double step = rateLimiter.getBackoffStep();
                // The delay is 60000 / maxBurst ms, multiplied by refillRate^step and capped at
                // 3,600,000 ms. For example, maxBurst 10 gives a 6000 ms base; with refillRate 2
                // and step 3 that is 8 * 6000 = 48000 ms.
                double delay = Math.min(3600000.0d, Math.pow(rateLimiter.refillRate, step) * perMinuteDelay);
                String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d));
                Log.isLoggable("FirebaseCrashlytics", 3);
                try {
                    // Blocks the thread running this task for the whole delay. An interrupt just
                    // ends the wait early.
                    Thread.sleep((long) delay);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            case 16:
                // Kind 16 runs the call in secondary on whatever thread runs this task, then hands
                // its value to the Handler in primary to deliver to the target in tertiary.
                Object result = null;
                try {
                    // Any exception from the call is swallowed, and a null result is then posted
                    // to the handler's thread.
                    result = ((BackgroundCall) this.secondary).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.primary).post(new SequentialExecutorWorker((ResultTarget) this.tertiary, result, false, 24));
                return;
            case 17:
                ((Subscribable) this.secondary).subscribe(new DispatchHolderLib(this, 13));
                return;
            case 18:
                ((Subscribable2) this.secondary).subscribe(new EventCallbackHandler(this, 13));
                return;
            case 19:
                ((Subscribable) this.secondary).subscribe(new CallbackAdapterLib(this, 13));
                return;
            case 20:
                ((Subscribable2) this.secondary).subscribe(new MultiCallbackHandler(this, 13));
                return;
            case 22:
                ((WorkerManager) this.secondary).scheduler.schedule((String) this.tertiary, (MultiHandler) this.primary);
                return;
            case 23:
                // Kind 23 looks up the tracked work by the id in tertiary using the WorkDatabase
                // in secondary. The WorkQueue in primary receives it only when the lookup returns
                // an enabled item.
                TrackedWork trackedWork = ((WorkDatabase) this.secondary).n().q((String) this.tertiary);
                // A missing or disabled work item is ignored.
                if (trackedWork != null) {
                    if (trackedWork.isEnabled()) {
                        // The map and list are updated under one lock so they stay consistent. The
                        // listener is called while the lock is held and receives the live list,
                        // not a copy.
                        synchronized (((WorkQueue) this.primary).lock) {
                            ((WorkQueue) this.primary).workMap.put((String) this.tertiary, trackedWork);
                            ((WorkQueue) this.primary).pendingList.add(trackedWork);
                            WorkQueue workQueue = (WorkQueue) this.primary;
                            workQueue.listener.onChanged(workQueue.pendingList);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 27:
                // Kind 27 waits for the future in secondary before starting the worker. Any
                // Throwable, from that wait or from startWork, is passed to the future in tertiary
                // instead of escaping run.
                WorkerWrapper workerWrapper = (WorkerWrapper) this.primary;
                ResultFuture resultFuture = (ResultFuture) this.tertiary;
                try {
                    ((ResultFuture) this.secondary).get();
                    ShaderSource logger = ShaderSource.getInstance();
                    logger.flush();
                    // The started work's future is stored on the wrapper as well as passed to the
                    // result future, so the wrapper keeps its own reference to the running work.
                    workerWrapper.future = workerWrapper.worker.startWork();
                    resultFuture.set(workerWrapper.future);
                    return;
                } catch (Throwable throwable) {
                    resultFuture.setException(throwable);
                    return;
                }
            case 28:
                WorkerWrapper workerWrapper2 = (WorkerWrapper) this.primary;
                // Kind 28 reads the worker's result from the future in secondary. The name in
                // tertiary is used only in the log messages for cancellation and failure.
                String workName = (String) this.tertiary;
                try {
                    Exception failure;
                    try {
                        WorkerResult workerResult = (WorkerResult) ((ResultFuture) this.secondary).get();
                        // A null result is only logged. The result field keeps whatever it held
                        // before.
                        if (workerResult == null) {
                            ShaderSource.getInstance().warn(WorkerWrapper.TAG, workerWrapper2.workSpec.id + " returned a null result. Treating it as a failure.");
                            return;
                        }
                        ShaderSource logger3 = ShaderSource.getInstance();
                        String.format("%s returned a %s result.", workerWrapper2.workSpec.id, workerResult);
                        logger3.flush();
                        workerWrapper2.result = workerResult;
                        return;
                    } catch (CancellationException e) {
                        ShaderSource.getInstance().error(WorkerWrapper.TAG, workName + " was cancelled", e);
                        return;
                    } catch (InterruptedException | ExecutionException e) {
                        failure = e;
                    }
                    ShaderSource.getInstance().warn(WorkerWrapper.TAG, workName + " failed because it threw an exception/error", failure);
                } finally {
                    // Runs on every path, including a null result, cancellation and failure, so
                    // the wrapper is always cleaned up.
                    workerWrapper2.cleanUp();
                }
                return;
            default:
                return;
        }
    }
}
