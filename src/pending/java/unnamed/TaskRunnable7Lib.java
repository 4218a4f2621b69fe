/*
 * Runs one of many deferred steps chosen by type, casting the single target to the type that case
 * expects. Most cases are short actions on views, fragments, drawables or workers. The longer ones
 * drive an auto-scroll that reposts itself each frame, peek a drawer into view, send a blocking
 * chat-stats request and post the result to the UI thread, connect a realtime config stream once
 * its backoff has passed, and start a delegate worker whose constraints are tracked. Case 28 runs
 * refreshInvalidation, which reads the flagged rows of the modification log under the database's
 * close lock and then goes to the observer map. Types with no case, such as 1 and 3, do nothing.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.exceptions.GmsNotFoundException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.util.ShimmerFrameLayout;
import java.lang.ref.ReferenceQueue;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;

// The kinds of TaskRunnable7 that nothing in the app starts (bundled library internals, and app kinds no file constructs): kept apart so that the app's kinds build.
public final class TaskRunnable7Lib implements Runnable {
    /**
     * Picks the case in run(). The default branch ignores values that have no case.
     */
    public final int type;
    public final Object target;

    public TaskRunnable7Lib(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs the invalidation check for the tracker held in target. A series of guards may end it
     * early. Otherwise the flagged table ids are read, inside a transaction when write-ahead
     * logging is on, and only a non-empty result goes on to the observer map.
     */
    private final void refreshInvalidation() {
        Lock l;
        Set set = null;
        // The read side of closeLock is held for the whole query, so the database cannot be closed
        // mid-refresh. It is released in finally on every path.
        l = ((TableInvalidationTracker) this.target).database.closeLock.readLock();
        try {
            l.lock();
            // A false result ends the run before pendingRefresh is touched, so the refresh request
            // stays pending for a later run.
            if (!((TableInvalidationTracker) this.target).ensureInitialized()) return;

            // Clearing the flag atomically lets only one run consume a refresh request. A request
            // that arrives after this point sets the flag again and gets its own run.
            if (!((TableInvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false)) return;

            // Skip while the underlying database is inside a transaction.
            if (((SQLiteDatabase) ((TableInvalidationTracker) this.target).database.openHelper.getWritableDatabase().delegate).inTransaction()) return;

            RoomDatabaseBase roomDatabase = ((TableInvalidationTracker) this.target).database;
            // With write-ahead logging, reading the flagged rows and clearing them commit in one
            // transaction.
            if (roomDatabase.writeAheadLoggingEnabled) {
                SqliteDatabaseWrapper db = roomDatabase.openHelper.getWritableDatabase();
                db.beginTransaction();
                // setTransactionSuccessful is reached only if the query returns. If the query
                // throws, the transaction ends without being marked successful, set stays null and
                // the exception goes to the catch below.
                try { set = queryInvalidatedTableIds(); db.setTransactionSuccessful(); } finally { db.endTransaction(); }
            } else set = queryInvalidatedTableIds();
        } catch (IllegalStateException | SQLiteException th) {
            String message = "Cannot run invalidation tracker. Is the db closed?";
            Log.e("ROOM", message, th);
        } finally { l.unlock(); }

        // set is null after any early return or exception, and empty when no row was flagged. In
        // both cases there is nothing to dispatch.
        if (set == null || set.isEmpty()) return;

        SafeObserverMap observerMap;
        observerMap = ((TableInvalidationTracker) this.target).observerMap;
        // The observer map is walked under its own monitor.
        synchronized (observerMap) {
            SafeObserverIterator it = (SafeObserverIterator) ((TableInvalidationTracker) this.target).observerMap.iterator();

            if (it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                ((TableObserverWrapper)entry.getValue()).getClass();
                throw null;
            }
        }
    }

    /**
     * This collects the ids in column 0 of the rows flagged invalidated = 1. Duplicate ids
     * collapse in the set.
     */
    public HashSet queryInvalidatedTableIds() {
        // The SQL selects whole rows but only column 0 is read, so the table id must be the first
        // column of room_table_modification_log. The cursor is closed in finally even if reading a
        // row throws.
        CallbackAdapterLib erasureQuery = new CallbackAdapterLib("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 14);

        HashSet erasedTables = new HashSet();
        Cursor cursor = ((TableInvalidationTracker) this.target).database.query(erasureQuery);
        try {
            while (cursor.moveToNext()) { erasedTables.add(cursor.getInt(0)); }
        } finally { cursor.close(); }

        // The flags are cleared only when something was found, so an unchanged database costs no
        // write.
        if (!erasedTables.isEmpty()) {
            ((TableInvalidationTracker) this.target).cleanupStatement.executeUpdateDelete();
        }

        return erasedTables;
    }

    @Override
    public final void run() {
        // No case falls through. Case 0 never leaves its loop normally, and every path of case
        // 24's inner switch returns.
        switch (type) {
            case (0):
                // This case never returns, so it ties up whichever thread runs it for that
                // thread's whole life.
                UserDirectory sClearCachedMapsThread = (UserDirectory) this.target;
                sClearCachedMapsThread.getClass();
                // The loop blocks on the reference queue and cleans up each reference as it is
                // enqueued. It has no exit path other than an exception.
                while (true) {
                    try {
                        // remove() blocks until the garbage collector enqueues a reference.
                        // cleanupReference then handles each reference one at a time, in the order
                        // they are enqueued.
                        sClearCachedMapsThread.cleanupReference(
                                (ResourceWeakReference) ((ReferenceQueue) sClearCachedMapsThread.referenceQueue).remove());
                    } catch (InterruptedException ie) {
                        // Catching InterruptedException clears the thread's interrupt status, and
                        // this call sets it again. The loop then continues.
                        Thread.currentThread().interrupt();
                    }
                }
            case (2):
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.j == null) {
                    appStartTrace.s = true;
                }
                return;
            case (4):
                ListScrollHelper scrollHelper = (ListScrollHelper) this.target;
                // When animating is false the run ends without reposting, which is how a stopped
                // scroll stays stopped.
                if (scrollHelper.animating) {
                    // A reset restarts timing, so startTime and the last-step stamp are both now
                    // and the first delta is 0. fadeOutStart -1 means no fade-out has started.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false;
                        FadeAnimationState fadeAnimationState = scrollHelper.scroller;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        fadeAnimationState.startTime = startTime;
                        fadeAnimationState.fadeOutStart = -1L;
                        fadeAnimationState.duration = startTime;
                        fadeAnimationState.finalAlpha = 0.5f;
                    }

                    FadeAnimationState fadeAnimationState2 = scrollHelper.scroller;
                    // Stepping stops once a started fade-out has run past its duration, or when
                    // shouldAnimate() is false. Either case clears animating.
                    if (!((fadeAnimationState2.fadeOutStart > 0 &&
                            AnimationUtils.currentAnimationTimeMillis() > fadeAnimationState2.fadeOutStart
                                    + fadeAnimationState2.fadeOutDuration)
                            || !scrollHelper.shouldAnimate())) {
                        View view = scrollHelper.targetView;
                        // The cancel event goes once per animation run, so the view drops any
                        // touch gesture in progress before scrolling starts.
                        if (scrollHelper.needsCancel) {
                            scrollHelper.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            // The event comes from the MotionEvent pool and is recycled right
                            // after onTouchEvent, so nothing may keep a reference to it past this
                            // call.
                            MotionEvent object = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            view.onTouchEvent(object);
                            object.recycle();
                        }

                        // A zero stamp means start() never ran, so no delta can be measured from
                        // it.
                        if (fadeAnimationState2.duration == 0) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }

                        long currentTimeMs = AnimationUtils.currentAnimationTimeMillis();
                        float alpha;
                        // alphaAt turns the current time into the alpha value that sets the scroll
                        // speed below.
                        alpha = fadeAnimationState2.alphaAt(currentTimeMs);
                        // The duration field holds the timestamp of the previous step rather than
                        // a length. The delta is the time since the last frame, and the field then
                        // moves forward to now.
                        long delta = currentTimeMs - fadeAnimationState2.duration;
                        fadeAnimationState2.duration = currentTimeMs;
                        float ddy;
                        // This is 4a(1-a), a parabola that is 0 at alpha 0 and 1 and peaks at 1
                        // when alpha is 0.5. For example, alpha 0.25 gives 0.75.
                        ddy = -4 * alpha * alpha + 4 * alpha;
                        int deltaY;
                        // The scroll step grows with elapsed time and is truncated toward zero.
                        // For example, a 16 ms delta with ddy 0.75 and endScale 2 scrolls 24 px.
                        deltaY = (int) (delta * ddy * fadeAnimationState2.endScale);
                        // deltaY is whole pixels. A zero delta, as on the first step after a
                        // reset, scrolls nothing.
                        scrollHelper.listView.scrollListBy(deltaY);

                        WeakHashMap weakHashMap = ViewCompatUtils.animatorMap;
                        // The runnable reposts itself for the next frame until the stop condition
                        // above is met.
                        view.postOnAnimation(this);
                        return;
                    }
                    // Once this is cleared, the next run of this runnable ends at once.
                    scrollHelper.animating = false;
                    return;
                }
                return;
            case (5):
                ((com.google.android.material.snackbar.BaseTransientBottomBar) ((CallbackAdapter3) this.target).target)
                        .dismiss();
                return;
            case (8):
                // Cases 8 and 9 both reach the chat fragment through ChatShimmerCallback. Case 8
                // tears the shimmer down, and case 9 decides whether the scroll-down button needs
                // updating.
                ChatShimmerCallback shimmerCallback = (ChatShimmerCallback) this.target;
                ShimmerFrameLayout sfl = shimmerCallback.fragment.shimmerContainer != null ?
                        (ShimmerFrameLayout) shimmerCallback.fragment.shimmerContainer.findViewById(R.id.chat_shimmer_frame_layout) : null;
                if (sfl != null) sfl.e();
                shimmerCallback.fragment.cancelShimmer();
                // recyclerLoaded is cleared on every path, even when shimmerContainer is null.
                shimmerCallback.fragment.recyclerLoaded = false;
                if (shimmerCallback.fragment.shimmerContainer != null) {
                    shimmerCallback.fragment.shimmerContainer.setVisibility(View.GONE);
                    // Alpha is reset to 1 after hiding, so a later show does not start at a faded
                    // value.
                    shimmerCallback.fragment.shimmerContainer.setAlpha(1f);
                }
                return;
            case (9):
                ChatShimmerCallback shimmerCallback2 = (ChatShimmerCallback) this.target;
                // shimmerHidden is cleared before the check, so it ends up false whether or not
                // the update runs.
                shimmerCallback2.fragment.shimmerHidden = false;
                // The scroll-down button is updated only while the shimmer is visible and the list
                // has not loaded.
                if (shimmerCallback2.fragment.shimmerContainer != null
                        && shimmerCallback2.fragment.shimmerContainer.getVisibility() == View.VISIBLE
                        && !shimmerCallback2.fragment.recyclerLoaded) {
                    shimmerCallback2.fragment.updateScrollDownVisibility();
                }
                return;
            case (11):
                ((ChatFragment) ((MultiCallback3)this.target).target).updateStarSelected();
                // Star state updates always, but the adapter refreshes only with a live host
                // context and an existing adapter.
                if (!AppPreferences.isContextUnavailable(((ChatFragment) ((MultiCallback3)this.target).target).getHostContext()))
                    if (((ChatFragment) ((MultiCallback3)this.target).target).messageAdapter != null) ((ChatFragment) ((MultiCallback3)this.target).target).messageAdapter.notifyDataSetChanged();
                return;
            case (12):
                ChatStatsFragment statsFragment = (ChatStatsFragment)this.target;
                // A null host context skips the token lookup and passes an empty string instead. A
                // null response would throw NullPointerException at response.length() and be
                // handled by the catch as result 2.
                try {
                    // postJson blocks the calling thread. Results reach the UI thread through
                    // ChatStatsResultRunnable: 0 means success, 1 failure and 2 exception.
                    String response = HttpUtils.postJson("https://functions.example/processChatRankingsAndSummaryManual",
                            "{}",
                            (statsFragment).getHostContext() != null ? AppPreferences.getFirebaseAuthToken((statsFragment).getHostContext()) : "");
                    // The log keeps at most 200 characters plus "...". A 350-character response
                    // logs its first 200.
                    String responsePreview = response.length() > 200 ? response.substring(0, 200) + "..." : response;
                    AppLogger.log("ChatGamificationRefresh", "refreshChatStats: response=" + responsePreview);
                    // An activity gone by the time the call returns drops the result silently.
                    if ((statsFragment).getHostActivity() == null) return;
                    // Success is an exact substring match on the raw text, not parsed JSON.
                    if (response.contains("\"success\":true")) {
                        AppLogger.log("ChatGamificationRefresh", "refreshChatStats: success");
                        (statsFragment).getHostActivity().runOnUiThread(new ChatStatsResultRunnable(this, 0));
                    } else {
                        // Any response without the exact success text, including an error body, is
                        // reported as result 1.
                        AppLogger.log("ChatGamificationRefresh", "refreshChatStats: failed - response null or missing success");
                        (statsFragment).getHostActivity().runOnUiThread(new ChatStatsResultRunnable(this, 1));
                    }
                } catch (Exception e) {
                    AppLogger.log("ChatGamificationRefresh", "refreshChatStats: exception=" + e.getClass().getSimpleName() + " msg=" + e.getMessage());
                    // The exception is recorded before the activity check, so it is kept even when
                    // no UI update follows.
                    ExHandler.getInstance().recordException(e);
                    if ((statsFragment).getHostActivity() != null) {
                        (statsFragment).getHostActivity().runOnUiThread(new ChatStatsResultRunnable(this, 2));
                    }
                }
                return;
            case (13):
                // This is the same hide-then-reset-alpha step as case 8, applied to the host's
                // overlay view.
                HideOverlayCallback overlayCallback = (HideOverlayCallback)this.target;
                if (overlayCallback.host.overlayView != null) {
                    overlayCallback.host.overlayView.setVisibility(View.GONE);
                    overlayCallback.host.overlayView.setAlpha(1f);
                }
                return;
            case (14):
                RealtimeConfigStream configStream = (RealtimeConfigStream)this.target;
                // When canConnect() is false, the task ends without connecting and without
                // scheduling a retry.
                if (configStream.canConnect()) {
                    BackoffInfo expiredCache;
                    long expiredCacheTime;
                    expiredCache = configStream.metadataStore.getBackoffInfo();
                    expiredCacheTime = System.currentTimeMillis();
                    // Connecting proceeds only when now is at or after backoffEndTime. Before
                    // that, the stream waits out the backoff.
                    if (!new Date(expiredCacheTime).before(expiredCache.backoffEndTime)) {
                        // Both installation tasks are started before the join. They are also
                        // handed to TaskContinuation, so it can inspect each outcome itself.
                        Task token = ((com.google.firebase.installations.a) configStream.installations).e();
                        Task id = ((com.google.firebase.installations.a) configStream.installations).d();
                        // whenAllComplete waits for both tasks whether they succeed or fail. Both
                        // continuations run on scheduledExecutor.
                        Task tasks = Tasks.whenAllComplete(token, id);
                        TaskContinuation continuation = new TaskContinuation(configStream, token, id, 1);
                        ScheduledExecutorService executor = configStream.scheduledExecutor;
                        Task values = tasks.continueWithTask(executor, continuation);
                        // The last step waits on values through whenAllComplete, so
                        // TypedContinuation runs even when the first continuation's task fails.
                        Tasks.whenAllComplete(values).continueWith(executor, new TypedContinuation(4, configStream, values));
                    } else configStream.retryAfterBackoff();
                }
                return;
            case (15):
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // The delegate worker's class name comes from input data. A null or empty name
                // fails the work at once.
                String className = constraintTrackingWorker.getInputData().b(
                        "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.g, "No worker to delegate to.");
                    constraintTrackingWorker.e.i(new FailureResult());
                    return;
                }
                constraintTrackingWorker.f = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className,
                        constraintTrackingWorker.b);
                // The factory may return no worker, and that also ends in failure rather than
                // retry.
                if (constraintTrackingWorker.f == null) {
                    WorkLogger.get().logDebug();
                    constraintTrackingWorker.e.i(new FailureResult());
                    return;
                }
                // The work spec is looked up by this worker's id. A missing row fails the work,
                // just as a missing delegate does.
                WorkSpecEntry workSpec = WorkerManager.getInstance(constraintTrackingWorker.getApplicationContext()).workDatabase
                        .workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    constraintTrackingWorker.e.i(new FailureResult());
                    return;
                }
                ConstraintListenerHolder constraintListenerHolder = new ConstraintListenerHolder(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                // Constraints are tracked for this one work spec only.
                constraintListenerHolder.replace((Collection) Collections.singletonList(workSpec));
                // The constraint check happens once, right after replace, for this worker's id
                // only.
                boolean constraintsMet = constraintListenerHolder.areAllConstraintsMet(constraintTrackingWorker.getId().toString());
                // Unmet constraints ask for a retry, not a failure.
                if (!constraintsMet) {
                    WorkLogger.get().logDebug();
                    constraintTrackingWorker.e.i(new RetryResult());
                    return;
                }
                WorkLogger.get().logDebug();
                try {
                    // startWork is called on the thread running this task. When the returned
                    // future completes, WorkCallbackRunnable handles it on the background
                    // executor.
                    WorkFuture future = constraintTrackingWorker.f.startWork();
                    future.addListener(new WorkCallbackRunnable(constraintTrackingWorker, future, false, 19), constraintTrackingWorker.getBackgroundExecutor());
                } catch (Throwable th) {
                    WorkLogger.get().logError(th);
                    // When startWork throws, d, read under c's monitor, decides between retry and
                    // failure.
                    synchronized (constraintTrackingWorker.c) {
                        if (constraintTrackingWorker.d) {
                            WorkLogger.get().logDebug();
                            constraintTrackingWorker.e.i(new RetryResult());
                        } else {
                            constraintTrackingWorker.e.i(new FailureResult());
                        }
                    }
                }
                return;
            case (16):
                CoroutineWorker coroutineWorker = (CoroutineWorker)this.target;
                // When the future's state is a CancelState, the coroutine job is cancelled too, so
                // it does not keep running.
                if (coroutineWorker.getFuture$work_runtime_ktx_release().b instanceof CancelState) {
                    ((JobBase) coroutineWorker.getJob$work_runtime_ktx_release()).cancel(null);
                }
                return;
            case (17):
                ((ThreadLocal) ((ThreadFlagHolder) this.target).threadFlag).set(Boolean.TRUE);
                return;
            case (18):
                ((DialogFragment)this.target).onDismissListener.onDismiss(((DialogFragment)this.target).dialog);
                return;
            case (19):
                ((AnimatedStateDrawable)this.target).updateState(true);
                ((AnimatedStateDrawable)this.target).invalidateSelf();
                return;
            case (20):
                DrawerDragCallback twistGestureDetector = (DrawerDragCallback) this.target;
                int peekDrawerValue = twistGestureDetector.dragHelper.edgeSize;
                int childLeftRelToScreen;
                // Only Gravity.LEFT counts as the start side. Any other absGravity is treated as
                // the right drawer.
                final boolean START = twistGestureDetector.absGravity == Gravity.LEFT;
                View peekingTarget;
                DrawerLayout drawerLayout = twistGestureDetector.drawerLayout;
                if (START) {
                    peekingTarget = drawerLayout.f(Gravity.LEFT);
                    // A left drawer is placed so that edgeSize pixels show. For example, width 300
                    // and edgeSize 20 give a left of -280.
                    childLeftRelToScreen = peekingTarget != null ? -peekingTarget.getWidth() : 0;
                    childLeftRelToScreen = childLeftRelToScreen + peekDrawerValue;
                } else {
                    peekingTarget = drawerLayout.f(Gravity.RIGHT);
                    // A right drawer peeks from the layout's right edge. For example, a 1080 px
                    // layout with edgeSize 20 gives 1060.
                    childLeftRelToScreen = drawerLayout.getWidth() - peekDrawerValue;
                }
                if (peekingTarget != null) {
                    // The drawer slides only when it is less exposed than the peek position, so a
                    // drawer already further out is left alone.
                    if ((START && peekingTarget.getLeft() < childLeftRelToScreen)
                            || (!START && peekingTarget.getLeft() > childLeftRelToScreen)) {
                        // The peek starts only when j() reports STATE_IDLE for this drawer.
                        if (drawerLayout.j(peekingTarget) == DrawerLayout.STATE_IDLE) {
                            DrawerLayoutParams lp = (DrawerLayoutParams) peekingTarget.getLayoutParams();
                            // The slide keeps the drawer's current top, so it moves only
                            // horizontally toward the peek position.
                            twistGestureDetector.dragHelper.smoothSlideViewTo(peekingTarget, childLeftRelToScreen, peekingTarget.getTop()); // implicit launch of the animation
                            lp.isPeeking = true;
                            drawerLayout.invalidate();
                            View expandedDrawer = drawerLayout.f(twistGestureDetector.absGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                            if (expandedDrawer != null) {
                                drawerLayout.c(expandedDrawer, true);
                            }
                            // ACTION_CANCEL goes to every child so their in-progress touches end.
                            // s is set afterwards, so this happens only while s is false.
                            if (!drawerLayout.s) {
                                final long now = SystemClock.uptimeMillis();
                                MotionEvent object = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                int childCount = drawerLayout.getChildCount();
                                // Every child gets the same event object, which is recycled only
                                // after the loop has finished.
                                for (int i = 0; i < childCount; i++) {
                                    View child = drawerLayout.getChildAt(i);
                                    child.dispatchTouchEvent(object);
                                }
                                object.recycle();
                                drawerLayout.s = true;
                            }
                        }
                    }
                }
                return;
            case (21):
                ((StatefulView)this.target).pendingStateRunnable = null;
                ((StatefulView)this.target).drawableStateChanged();
                return;
            case (22):
                ScheduledUpdateTarget updateTarget = (ScheduledUpdateTarget)this.target;
                updateTarget.performUpdate();
                return;
            case (23):
                ActivityFragmentHolder cb = (ActivityFragmentHolder) this.target;
                if (((FragmentActivity) cb.host).isFinishing()) return;
                if (!cb.isStripVisible()) return;
                // Only a positive inset animates. Zero or a negative value takes the snap branch.
                int kbd = cb.getBottomInset();
                View strip = (FrameLayout) cb.stripContainer;
                // With a keyboard inset, the strip starts that many pixels down and slides to 0
                // over 260 ms. With no inset, it snaps to 0.
                if (kbd > 0) {
                    strip.setTranslationY(kbd);
                    strip.animate().translationY(0f).setDuration(260)
                            .setInterpolator((SlideInterpolator) cb.interpolator).start();
                } else {
                    strip.setTranslationY(0f);
                }
                return;
            case (24):
                ScrollbarController scrollerVisibilityAnimationListener = (ScrollbarController)this.target;
                switch (scrollerVisibilityAnimationListener.animationState) {
                    // State 1 falls through on purpose. The running animator is cancelled, then it
                    // is reused like state 2 to fade from its current value to 0 over 500 ms.
                    // Other states are ignored.
                    case (1):
                        scrollerVisibilityAnimationListener.showHideAnimator.cancel();
                    case (2):
                        // State 3 is set before start(), so a run while the fade-out is in
                        // progress hits the default branch and is ignored.
                        scrollerVisibilityAnimationListener.animationState = 3;
                        // getAnimatedValue() is cast to float, so the animator must hold float
                        // values. Starting from the current value means a show animation that is
                        // cut off fades out from where it stopped rather than jumping.
                        scrollerVisibilityAnimationListener.showHideAnimator.setFloatValues((float) scrollerVisibilityAnimationListener.showHideAnimator.getAnimatedValue(), 0.0f);
                        scrollerVisibilityAnimationListener.showHideAnimator.setDuration(500);
                        scrollerVisibilityAnimationListener.showHideAnimator.start();
                        return;
                    default:
                        return;
                }
            case (25):
                if (((Fragment)this.target).animationInfo != null) {
                    ((Fragment) this.target).ensureAnimationInfo().getClass();
                }
                return;
            case (26):
                ((FragmentOpsManager)this.target).runPendingActions(true);
                return;
            case (28):
                refreshInvalidation();
                return;
            default:
                return;
        }
    }
}
