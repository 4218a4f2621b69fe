/*
 * Runs one of many unrelated jobs, chosen by kind in run(), with target and arg as its inputs. The
 * default branch drains a SerialTaskExecutor: one worker at a time marks it RUNNING under the
 * queue lock, runs each queued task outside the lock and sets it IDLE when the queue is empty.
 * Kind 0 works through a LimitedTaskDispatcher in turns of 16 tasks and then hands itself back to
 * the dispatcher. Other kinds resume a continuation with a future's outcome, size views in
 * MainActivity, apply profile sync results to ProfileFragment, prune work specs inside a database
 * transaction, or forward database completions. Kinds 0 and 29 overwrite arg as they run, so arg
 * holds the task in progress.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.PassHeader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

/**
 * Runnable whose work is picked by kind; what target and arg hold depends on kind. Kind 29, and
 * any kind without its own case in run(), drains a SerialTaskExecutor queue.
 */
/** Holds the SequentialExecutorWorker kinds that only bundled library code starts (or that nothing in the tree starts); stays out of the build. */
public final class SequentialExecutorWorkerLib implements Runnable {
    /**
     * Also picks the toString form; a value without its own case falls to the drain, which casts
     * target to SerialTaskExecutor.
     */
    public final int kind;
    public final Object target;
    /**
     * Not final: kinds 0 and 29 replace it with the task currently being run.
     */
    public Object arg;

    /**
     * Used for kinds whose target and arg are passed as they are; nothing checks that kind matches
     * their types, so a wrong pairing fails with a ClassCastException in run().
     */
    public SequentialExecutorWorkerLib(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Argument order differs from the three-argument constructor: arg comes first here, then
     * target.
     */
    public SequentialExecutorWorkerLib(Object arg, Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Kind 18: arg is the WorkerManager whose work specs are pruned, and target receives the
     * outcome through markState.
     */
    public SequentialExecutorWorkerLib(WorkerManager workManager) {
        kind = 18;
        this.arg = workManager;
        target = new ProductDetailsParamsBuilderLib(3);
    }

    /**
     * Kind 29 starts with no arg. While the queue is drained, arg holds the task that is running,
     * which toString reports.
     */
    public SequentialExecutorWorkerLib(SerialTaskExecutor worker) {
        kind = 29;
        // arg is left null, so toString reports the executor state until a task is polled.
        this.target = worker;
    }

    /**
     * Kind 23: run() passes error to handler.onComplete.
     */
    public SequentialExecutorWorkerLib(CompletionCallback handler, DbError error, DbReference ref) {
        kind = 23;
        this.arg = handler;
        this.target = error;
    }

    /**
     * Continuously drain the queue until there's nothing to do.
     */
    public void drainQueue() {
        // Makes sure the RUNNING check and the run-count increment happen once per drain, not once
        // per task.
        boolean hasSetRunning = false;
        // Collected with |= over all tasks, so an interrupt seen in any single iteration is enough
        // for it to be restored at the end.
        boolean iterationFinishedWithInterruptedThread = false;
        // The outer finally runs on every exit, including the early returns taken inside the lock.
        try {
            // Remove and check the state of the runnable in the same synchronized block.
            while (true) {
                // Checking the state, polling and going IDLE all happen under the queue lock.
                // Other code holding the same lock never sees an empty queue while the state still
                // says RUNNING.
                synchronized (((SerialTaskExecutor) this.target).queue) {
                    if (!hasSetRunning) {
                        // On the first pass: if another worker is already running, leave the queue to it.
                        WorkerState currentState = ((SerialTaskExecutor) this.target).workerState;
                        if (currentState == WorkerState.RUNNING) {
                            // Nothing has been changed yet, so returning here leaves the run count
                            // and state as the running worker set them.
                            return;
                        }
                        // Not RUNNING yet, so mark as running and increment counter.
                        ((SerialTaskExecutor) this.target).workerRunCount++;
                        ((SerialTaskExecutor) this.target).workerState = WorkerState.RUNNING;
                        // From here on the first-pass check is skipped, so later polls in this
                        // drain never stop on the RUNNING state this worker set itself.
                        hasSetRunning = true;
                    }
                    // Kept in arg, not a local, so toString can show the task in progress.
                    this.arg = (Runnable) ((SerialTaskExecutor) this.target).queue.poll();
                    // An empty queue ends the drain. The state goes IDLE inside the same lock, so
                    // the next enqueue can start a new worker.
                    if (this.arg == null) {
                        ((SerialTaskExecutor) this.target).workerState = WorkerState.IDLE;
                        // The outer finally still restores any interrupt collected during this
                        // drain.
                        return;
                    }
                }

                // Remember and clear the interrupt flag before running the next task.
                iterationFinishedWithInterruptedThread |= Thread.interrupted();

                // Now run the task. We do this outside the synchronized block so that we don't
                // hold the lock while running the task.
                try {
                    ((Runnable) this.arg).run();
                } catch (RuntimeException e) {
                    // Log it and keep going.
                    SerialTaskExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.arg, e);
                } finally {
                    // Cleared after every task, so toString falls back to the state once a task
                    // ends, even if it threw.
                    this.arg = null;
                }
            }
        } finally {
            // Interrupts are cleared between tasks so one task's interrupt does not reach the
            // next. Any interrupt seen is restored here for the caller.
            if (iterationFinishedWithInterruptedThread) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Each turn runs arg and then takes the next task; a throwing task still uses up a
            // turn.
            case 0:
                int i;
                // target is the dispatcher and arg the first task to run.
                LimitedTaskDispatcher limitedDispatcher = (LimitedTaskDispatcher) target;
                i = 0;
                // Runs at most 16 tasks per dispatch: arg first, then the next tasks from the
                // dispatcher. With 40 tasks waiting, this runs 16, re-dispatches, runs 16 more,
                // and so on.
                for (; i < 16; i++) {
                    try {
                        ((Runnable) arg).run();
                    } catch (Throwable e) {
                        // A failing task is reported and the loop goes on to the next task.
                        AppUtilities.handleCoroutineException(EmptyContext.INSTANCE, e);
                    }
                    Runnable nextTask = limitedDispatcher.obtainNextTask();
                    // With no task left, return without re-dispatching.
                    if (nextTask == null) return;
                    // Holding the next task in arg lets the loop, or a later re-dispatch, start
                    // from it: on the 16th turn the 17th task is taken here, the loop ends, and
                    // the re-dispatched worker runs it first.
                    this.arg = nextTask;
                }

                // Если мы вышли из цикла из-за того, что исчерпали бюджет, но
                // ещё есть работа, перепланируем себя снова

                IoDispatcher dispatcherIo = limitedDispatcher.dispatcher;
                // Reached only when all 16 turns were used and a next task was already taken into
                // arg.
                dispatcherIo.dispatch(limitedDispatcher, this);

                break;
            case 1:
                // arg is the continuation to resume and target the future whose outcome it
                // receives.
                SuspendContinuation callback = (SuspendContinuation) arg;
                try {
                    // get() blocks until the future completes. Its ExecutionException wraps the
                    // task's own failure.
                    Object o = ((ListenableTaskFuture) target).get();
                    // A normal result resumes the continuation with the value itself.
                    callback.resumeWith(o);
                } catch (Throwable e) {
                    // Unwraps to the task's original exception. If there is no cause, e itself is
                    // used.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }

                    // Tested on e, not cause, because get() throws CancellationException directly
                    // for a cancelled future.
                    if (e instanceof CancellationException) {
                        // задача была отменена
                        callback.cancel(cause);
                    } else {
                        // задача завершилась с исключением
                        Object exception = CoroutineUtils.createFailure(cause);
                        // The failure is wrapped by createFailure and passed to resumeWith rather
                        // than thrown.
                        callback.resumeWith(exception);
                    }
                }
                break;
            case 2:
                // target is the activity whose video fragment is sized; arg is the view asked to
                // lay out again.
                MainActivity mainActivity = (MainActivity) target;
                View innerView = (View) arg;
                // Проверяем, есть ли у контейнера видео уже размеры
                View videoRoot = mainActivity.videoStreamFragment.videoContainer; // Контейнер для видео

                // A width or height of 0 means the container has not been measured yet, so
                // streaming is not started with a zero size.
                if (videoRoot != null &&
                        videoRoot.getWidth() > 0 &&
                        videoRoot.getHeight() > 0) {

                    // The measured container size in pixels becomes the stream's size.
                    mainActivity.videoStreamFragment.startStreaming(
                            videoRoot.getWidth(),
                            videoRoot.getHeight()
                    );
                }

                // Runs whether or not streaming started.
                innerView.requestLayout();

                break;
            // target is the activity and arg the FrameLayout to resize.
            case 3:
                // Обновляем размер FrameLayout на основе фактических размеров layout
                View leftSidebar = ((MainActivity) target).findViewById(R.id.frameBColumn);
                // A width of 0 means the column is not measured yet, so the frame keeps its
                // current params.
                if (leftSidebar != null && leftSidebar.getWidth() > 0) {
                    // Используем 9:16 соотношение (ширина:высота),
                    // но ограничиваем высоту так, чтобы не было обрезки.
                    int idealHeight = Math.round(leftSidebar.getWidth() * 9f / 16f);
                    int heightCap = Math.round(leftSidebar.getHeight() * 0.62F);
                    // Width 720 and height 600 give an ideal of 405 and a cap of 372, so 372 is
                    // used; a height of 0 gives a cap of 0 and the ideal 405 is used uncapped.
                    int finalHeight = heightCap > 0
                            ? Math.min(idealHeight, heightCap)
                            : idealHeight;
                    // Replaces the frame's params with full-width LinearLayout params of the
                    // computed height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            finalHeight
                    );
                    ((FrameLayout) arg).setLayoutParams(params);
                }
                break;
            case 7:
                // target supplies the database and resource id; arg is a pair whose second element
                // is the completion callback.
                DatabaseImpl database = (DatabaseImpl) ((CacheManager) target).database;
                ResourceId resourceId = (ResourceId) ((CacheManager) target).resourceId;
                Pair2 nodeEntry = (Pair2) arg;
                RealtimeConnection connection = database.connection;
                // The resource id is sent as its list of path segments.
                ArrayList segments = resourceId.toSegmentList();
                // The completion callback reaches the connection wrapped in a MultiHandler with
                // mode 1, together with the database and resource id.
                MultiHandler handler = new MultiHandler(database, resourceId, (CompletionCallback) nodeEntry.second, 1);
                // Без соединения запрос ставится в очередь
                if (connection.connectionState == ConnectionPhase.Connected) {
                    // When connected the request goes out at once; otherwise it waits in
                    // onDisconnectQueue.
                    connection.sendOnDisconnect("oc", segments, null, handler);
                } else {
                    connection.onDisconnectQueue.add(new OnDisconnectRequest("oc", segments, null, handler));
                }
                // Called on both paths.
                connection.runIdleCheck();
                break;

            // arg is the select state; it tries to select clause target with Unit as the result.
            case 8:
                ((SelectState) (SelectResultHolder) arg).trySelect((SelectClause) target, Unit.INSTANCE);
                break;

            case 10:
                // arg is the pass list; target supplies the orbit manager and the position passed
                // to showPassInfo.
                ArrayList<Pass> passes = (ArrayList<Pass>) arg;
                GoogleMapWrapper googleMap = (GoogleMapWrapper) target;
                // A null or empty list shows the not-found text with false as the last flag;
                // otherwise the flag is true.
                if (passes != null && !passes.isEmpty()) {
                    List<String> visibleTimes = new ArrayList<>();
                    for (Pass pass : passes) {
                        // Daylight and night passes get different leading symbols in the same
                        // day-and-time format.
                        if (!pass.getAvistamiento().peak.darkSky) {
                            // The day label comes from dayLabel with the orbit manager's context,
                            // and the time from the pass itself.
                            String value = "\u2600\uFE0F " + AppUtils2.dayLabel(((OrbitManager) googleMap.orbitManager).context, pass) +
                                    " - " + pass.getFormattedStartTime();
                            visibleTimes.add(value);
                        } else {
                            String value = "\uD83C\uDF0C " + AppUtils2.dayLabel(((OrbitManager) googleMap.orbitManager).context, pass) +
                                    " - " + pass.getFormattedStartTime();
                            visibleTimes.add(value);
                        }
                    }

                    // At most the first two passes are shown, joined by " | ".
                    String visibleTimesText = visibleTimes.get(0);
                    // With one pass only its text is shown; with three, the third entry is still
                    // built but left out.
                    if (visibleTimes.size() > 1) {
                        visibleTimesText = visibleTimesText + " | " + visibleTimes.get(1);
                    }

                    ((OrbitManager) googleMap.orbitManager).showPassInfo((LatLng) googleMap.position,
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.next_pass),
                            visibleTimesText, true);
                } else {
                    ((OrbitManager) googleMap.orbitManager).showPassInfo((LatLng) googleMap.position,
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.next_pass),
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.not_found_for_next_days), false);
                }

                break;

            // arg is the text field; the watcher detached from it belongs to the InputController
            // that is target's owner.
            case 12:
                ((EditText) arg).removeTextChangedListener(((InputController) ((CallbackHolder) target).owner).textWatcher);
                break;

            case 14:
                // The progress indicator is hidden before the key is checked, so it goes away on
                // both success and failure.
                PhotoUploadCallback callback10 = (PhotoUploadCallback) target;
                ((ProfileFragment)callback10.fragment).setPhotoProgressVisible(false);

                String key10 = (String) arg;

                // An empty key changes nothing and shows no toast.
                if (!TextUtils.isEmpty(key10)) {
                    ProfileFragment.applyProfilePhoto(((ProfileFragment)callback10.fragment), key10);
                    Toast.makeText(((ProfileFragment)callback10.fragment).getContext(),
                            R.string.chat_profile_photo_updated,
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case 15:
                // Same handling as kind 14 for a different callback type: progress is hidden
                // first, then the key is applied only if it is not empty.
                PhotoSyncCallback callback9 = (PhotoSyncCallback) target;
                ((ProfileFragment)callback9.fragment).setPhotoProgressVisible(false);

                String key9 = (String) arg;

                // An empty key changes nothing and shows no toast.
                if (!TextUtils.isEmpty(key9)) {
                    ProfileFragment.applyProfilePhoto(((ProfileFragment)callback9.fragment), key9);
                    Toast.makeText(((ProfileFragment)callback9.fragment).getContext(),
                            R.string.chat_profile_photo_updated,
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case 16:
                // Name progress is hidden first, on both the failure and the success path.
                NameSyncCallback callback8 = (NameSyncCallback) target;
                ((ProfileFragment)callback8.fragment).setNameProgressVisible(false);

                String newName = (String) arg;

                // An empty name counts as a failed sync.
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(((ProfileFragment)callback8.fragment).getContext(),
                            R.string.chat_name_sync_failed,
                            Toast.LENGTH_LONG).show();
                } else {
                    // Обновляем отображение везде
                    if (((ProfileFragment)callback8.fragment).profileMessage != null) {
                        ((ProfileFragment)callback8.fragment).profileMessage.setName(newName);
                    }
                    // Each view is updated only if present, so a fragment whose views are gone
                    // still reaches the chat update and the toast.
                    if (((ProfileFragment)callback8.fragment).nameView != null) {
                        ((ProfileFragment)callback8.fragment).nameView.setText(newName);
                    }

                    // Обновляем имя в чате
                    if (((ProfileFragment)callback8.fragment).chatFragmentHolder == null) {
                        // With no holder, walks up the parent chain and updates the first
                        // ChatFragment found. If none is found, the chat is not updated.
                        Fragment parent = ((ProfileFragment)callback8.fragment).getParentFragment();
                        while (parent != null) {
                            if (parent instanceof com.talnotor.iss_free.fragments.ChatFragment) {
                                ((com.talnotor.iss_free.fragments.ChatFragment) parent).updateUserName(newName, null);
                                break;
                            }
                            // Moves one level up each time; the loop ends at the top, where
                            // getParentFragment returns null.
                            parent = parent.getParentFragment();
                        }
                    } else {
                        ((com.talnotor.iss_free.fragments.ChatFragment)
                                ((ProfileFragment)callback8.fragment).chatFragmentHolder.fragment).updateUserName(newName, null);
                    }

                    // The success toast is shown whether or not a ChatFragment was found.
                    Toast.makeText(((ProfileFragment)callback8.fragment).getContext(),
                            R.string.chat_name_updated,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 18:
                ProductDetailsParamsBuilderLib operation = ((ProductDetailsParamsBuilderLib)target);
                try {
                    // arg is the WorkerManager; its workSpecDao gives the database and the shared
                    // prune statement.
                    DatabaseReference databaseRef = ((WorkerManager) arg).database.workSpecDao();
                    SqlDatabase workDatabase = (WorkDatabase_Impl) databaseRef.database;
                    // Checked before the transaction begins.
                    workDatabase.assertNotSuspendingTransaction();
                    SharedStatement statement = (PruneStatement) databaseRef.pruneStatement;
                    // The statement is acquired from the shared holder and given back in the
                    // finally block below.
                    SqlStatement sqlStatement = statement.acquire();
                    workDatabase.beginTransaction();
                    try {
                        // The deletion is kept only if setTransactionSuccessful is reached; if
                        // executeUpdateDelete throws, endTransaction runs without it.
                        sqlStatement.executeUpdateDelete();
                        workDatabase.setTransactionSuccessful();
                    } finally {
                        // The transaction ends before the statement is released, and both happen
                        // even when the update throws.
                        workDatabase.endTransaction();
                        statement.release(sqlStatement);
                    }
                    // SUCCESS is marked only after the transaction has ended and the statement has
                    // been released.
                    operation.markState(ProductDetailsParamsBuilderLib.SUCCESS);
                } catch (Throwable throwable2) {
                    // Any Throwable, including one from the checks before the transaction, becomes
                    // a FailureResult.
                    operation.markState(new FailureResult(throwable2));
                }
                break;

            // Adds a new global layout listener on every run, passing this worker to
            // ResizeLayoutListener with 11; nothing here removes it.
            case 19:
                ((ViewListener)target).holder.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 11));
                break;

            // Kinds 20 and 22 report through the same transactionHandler: 20 passes null, true and
            // the target snapshot, 22 passes the target error, false and null.
            case 20:
                ((MenuItemClickListener)arg).transactionHandler.onComplete(null, true,
                        (DbSnapshot)target);
                break;

            // Builds a request key from arg's value and posts a CompletionEventTask carrying arg's
            // completion handler through target's postEvent.
            case 21:
                RequestKey key3 = RequestKey.of(((MenuItemClickListener)arg).value);
                MultiModeHandler onSubmitCompletionHandler = ((MenuItemClickListener)arg).completionHandler;
                DatabaseImpl database4 = (DatabaseImpl)target;
                database4.postEvent(new CompletionEventTask(database4,
                        onSubmitCompletionHandler, key3));
                break;

            case 22:
                ((MenuItemClickListener)arg).transactionHandler.onComplete((DbError)target, false,
                        null);
                break;

            // arg and target are the handler and error stored by the kind 23 constructor.
            case 23:
                ((CompletionCallback)arg).onComplete((DbError)target);
                break;

            // Resumes target without dispatching, passing arg's dispatcher.
            case 25:
                ((SuspendContinuation)target).resumeUndispatched((MainHandlerDispatcher) arg);
                break;

            // pendingTask is cleared before the task runs, so a pending task set during run() is
            // kept.
            case 26:
                ((ScheduledTaskHolder)target).pendingTask = null;
                ((TaskRunnable6) arg).run();
                break;

            // Shows the ad held by target on the activity in arg.
            case 28:
                ((ShowableAd)(((AdHolder)target).ad)).show((Activity) arg);
                break;

            default:
                // RuntimeExceptions from tasks are logged inside drainQueue; only Errors are
                // caught here.
                try {
                    drainQueue();
                } catch (Error e) {
                    // An Error would otherwise leave the state RUNNING and block every later
                    // drain. The state is reset under the lock, then the Error is rethrown.
                    synchronized (((SerialTaskExecutor) target).queue) {
                        ((SerialTaskExecutor) target).workerState = WorkerState.IDLE;
                    }
                    throw e;
                }
                break;
        }
    }

    @Override
    public String toString() {
        // Only kind 29 has a custom form: the running task if there is one, otherwise the executor
        // state.
        switch (kind) {
            case 29:
                // arg is read once into a local, so the null check and the printed task are the
                // same value even while the drain clears arg.
                Runnable currentlyRunning = (Runnable) arg;
                if (currentlyRunning != null) {
                    return "SequentialExecutorWorker{" + "running=" + currentlyRunning + "}";
                }
                return "SequentialExecutorWorker{" + "state=" + ((SerialTaskExecutor) target).workerState + "}";
        }
        return super.toString();
    }
}
