/*
 * Runs one of many unrelated jobs, chosen by kind. Each job reads the single target object as the
 * type that job expects. Most kinds forward straight to one method on the target. The larger ones
 * set up a database repo connection and its sync trees and replay stored writes, drain a task
 * scheduler's queue, rebuild a toolbar menu, build a feedback email, or show a TV purchase dialog.
 * Both fields are final, so the same runnable can be posted again; kind 14 does this to itself
 * after a failure. If the target does not match its kind, the cast throws ClassCastException at
 * run time.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.database.DatabaseException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.exceptions.MainActivityNotLoadedException;
import com.talnotor.iss_free.tv.TvBrowserActivity;
import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.talnotor.iss_free.tv.TvSettingsActivity;
import com.talnotor.iss_free.widgets.ConfettiView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
/** Holds the TaskRunnable kinds that only bundled library code starts (or that nothing in the tree starts); stays out of the build. */
public final class TaskRunnableLib implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnableLib(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void run() {
        // Kinds with no case, such as 8 to 12, 17 to 25, anything above 28, or a negative value,
        // all fall into default and cast the target to Activity.
        switch (this.kind) {
            case 0:
                ((PendingWork) this.target).perform();
                return;

            case 1:
                ((ConnectionSetup) this.target).apply();
                return;

            case 2: {
                // The listener may be null; the tick still reschedules. The runnable is posted
                // again only while repeating is set, and only after the tick has run, so clearing
                // repeating stops the cycle after the current tick.
                TickListener listener = ((RepeatingTicker) this.target).listener;
                if (listener != null) {
                    listener.onTick();
                }
                if (((RepeatingTicker) this.target).repeating) {
                    RepeatingTicker ticker = (RepeatingTicker) this.target;
                    // The same tickRunnable is posted again with intervalMs as the delay, so an
                    // interval of 0 reposts with no delay.
                    ticker.handler.postDelayed(ticker.tickRunnable, ticker.intervalMs);
                    return;
                }
                return;
            }

            case 3: {
                // Opens the connection, wires the token listeners and sync trees, then replays stored writes.
                DatabaseRepo repo;
                RepoLocation info;
                // The host info is built from the repo's host, namespace and secure flag.
                ServerHostInfo hostInfo = new ServerHostInfo((info = (repo = (DatabaseRepo) this.target).repoInfo).host, info.namespace, info.secure);
                DatabaseConfig config = repo.config;
                PlatformServices platform = config.getPlatform();
                LoggerBackend logger = config.logger;
                AuthProvider authProvider = config.authProvider;
                TaskExecutor authExecutor = config.getExecutor();
                // The auth and App Check providers are each paired with an executor from
                // getExecutor, and both bindings are tagged 5. The connection settings below take
                // them along with a third executor fetched the same way.
                ProviderBinding authBinding = new ProviderBinding(5, authProvider, authExecutor);
                AppCheckProvider appCheckProvider = config.appCheckProvider;
                TaskExecutor appCheckExecutor = config.getExecutor();
                ProviderBinding appCheckBinding = new ProviderBinding(5, appCheckProvider, appCheckExecutor);
                TaskExecutor executor = config.getExecutor();
                boolean persistenceEnabled = config.persistenceEnabled;
                String clientVersion = config.clientVersion;
                AppHandle app = config.app;
                // This must run before options are read from the app.
                app.ensureNotDeleted();
                String appId = app.options.appId;
                // getDir creates the private "sslcache" directory if it does not exist, so the
                // path handed to the connection settings always names an existing directory.
                String absolutePath = ((Context) config.getPlatform().context).getApplicationContext().getDir("sslcache", 0).getAbsolutePath();
                ConnectionSetup settings = new ConnectionSetup(logger, authBinding, appCheckBinding, executor, persistenceEnabled, clientVersion, appId, absolutePath);
                PersistentLink link = new PersistentLink(settings, hostInfo, repo);
                // The background listener is registered on the app before initialize runs below,
                // so background state changes from then on reach the link.
                ConnectionBackgroundListener backgroundListener = new ConnectionBackgroundListener(link);
                ((AppHandle) platform.app).addBackgroundStateListener(backgroundListener);
                // The connection is stored on the repo before the token listeners are added.
                // initialize runs only after both listeners are registered.
                repo.connection = link;
                AuthProvider authSource = config.authProvider;
                // Token change callbacks run on the event target's executor, not the one from
                // getExecutor used above. The auth listener is tagged 2 and the App Check listener
                // 0.
                TaskExecutor authEventExecutor = (TaskExecutor) config.eventTarget.executor;
                AuthTokenListener authListener = new AuthTokenListener(repo);
                ExecutorBoundListener boundAuthListener = new ExecutorBoundListener(authEventExecutor, authListener, 2);
                ((ListenerRegistry) authSource.delegate).addListener(boundAuthListener);
                AppCheckProvider appCheckSource = config.appCheckProvider;
                TaskExecutor appCheckEventExecutor = (TaskExecutor) config.eventTarget.executor;
                AppCheckTokenListener appCheckListener = new AppCheckTokenListener(repo);
                ExecutorBoundListener boundAppCheckListener = new ExecutorBoundListener(appCheckEventExecutor, appCheckListener, 0);
                ((ListenerRegistry) appCheckSource.delegate).addListener(boundAppCheckListener);
                repo.connection.initialize();
                String host = info.host;
                StorageManager storage;
                if (config.persistenceEnabled) {
                    PlatformServices cachePlatform = config.platform;
                    String sessionKey = config.sessionKey;
                    // The cache id joins host and session key with an underscore, for example host
                    // "h" and key "k" give "h_k".
                    String cacheId = StringHelpers.join3(host, "_", sessionKey);
                    HashSet createdCaches = (HashSet) cachePlatform.createdCaches;
                    // One host and key pair may back only one disk cache per platform. A second
                    // use throws DatabaseException. The id is recorded before the engine is built,
                    // so it stays taken even if engine creation throws.
                    if (createdCaches.contains(cacheId)) {
                        String message = TextUtil.concat("SessionPersistenceKey '", sessionKey, "' has already been used.");
                        throw new DatabaseException(message);
                    }
                    createdCaches.add(cacheId);
                    SqlStorageEngine engine = new SqlStorageEngine((Context) cachePlatform.context, config, cacheId);
                    // The configured cache size becomes the policy's byte limit for the disk
                    // manager.
                    long cacheSize = config.cacheSizeBytes;
                    CachePolicy policy = new CachePolicy();
                    policy.maxSizeBytes = cacheSize;
                    // The tracked query tracker shares the engine and the "Persistence" logger
                    // with the manager.
                    ClockSource clock = new ClockSource(9);
                    DiskStorageManager manager = new DiskStorageManager();
                    storage = manager;
                    // The prune counter starts at zero for a fresh manager.
                    manager.updatesSincePrune = 0L;
                    manager.engine = engine;
                    ScopedLogger persistenceLogger = config.scopedLogger("Persistence");
                    manager.logger = persistenceLogger;
                    manager.trackedQueries = new TrackedQueryTracker(engine, persistenceLogger, clock);
                    manager.cachePolicy = policy;
                } else {
                    // Without persistence the server tree also gets a non-persisting manager. The
                    // replay loop below still runs over whatever its loadUserWrites returns.
                    storage = new NoOpStorageManager();
                }
                // The info data starts as the blank node. The onDisconnect tree and the
                // transaction queue also start fresh, before either sync tree is built.
                ValueHolder infoData = new ValueHolder(14, false);
                infoData.value = BlankNode.INSTANCE;
                repo.infoData = infoData;
                repo.onDisconnect = new SparseTree();
                TreeNodeData rootData = new TreeNodeData();
                repo.transactionQueue = new TreeHolder(null, null, rootData, false, 10);
                // The info tree always uses non-persisting storage, even when disk persistence is
                // on for server data.
                NoOpStorageManager infoStorage = new NoOpStorageManager();
                InfoListenProvider infoListenProvider = new InfoListenProvider(repo);
                repo.infoSyncTree = new QuerySyncTree(config, infoStorage, infoListenProvider);
                RepoCallback serverListenProvider = new RepoCallback(repo, 12);
                repo.serverSyncTree = new QuerySyncTree(config, storage, serverListenProvider);
                // Writes are replayed in the order storage returns them. The loop depends on that
                // order matching ascending write ids.
                List list = storage.loadUserWrites();
                // Server values are generated once, so every restored write resolves against the
                // same values.
                HashMap serverValues = ServerValueResolver.generate(repo.serverClock);
                // Starting at Long.MIN_VALUE lets any first id pass. After that, ids must strictly
                // increase: 3 followed by 3 or 2 throws IllegalStateException and stops the
                // restore part-way.
                long lastWriteId = Long.MIN_VALUE;
                for (UserWrite write : (List<UserWrite>) list) {
                    // Each restored write gets its own completion listener built from the repo and
                    // that write, so the server's reply is matched to the right write.
                    WriteCompletionListener onComplete = new WriteCompletionListener(0, repo, write);
                    long writeId = write.writeId;
                    if (lastWriteId >= writeId) {
                        throw new IllegalStateException("Write ids were not in order.");
                    }
                    // The next id always follows the last restored write, for example restored id
                    // 7 gives 8.
                    repo.nextWriteId = 1L + writeId;
                    boolean overwrite = write.isOverwrite();
                    ScopedLogger operationLogger = repo.operationLogger;
                    long logId = write.writeId;
                    NodePath path = write.path;
                    if (overwrite) {
                        if (operationLogger.logsDebug()) {
                            operationLogger.debug(null, TextUtil.withNumber(logId, "Restoring overwrite with id "));
                        }
                        // Overwrites go to the server as "p" with the stored value. The local tree
                        // then gets a copy with server values resolved against what the tree
                        // already holds.
                        repo.connection.sendWrite("p", path.toSegments(), write.getOverwrite().toValue(true), null, onComplete);
                        DataNode node = write.getOverwrite();
                        QuerySyncTree tree = repo.serverSyncTree;
                        DataNode resolved = ServerValueResolver.resolveNode(node, new ExistingValueProvider(tree, path), serverValues);
                        QuerySyncTree serverTree = repo.serverSyncTree;
                        DataNode original = write.getOverwrite();
                        serverTree.applyUserOverwrite(write.path, original, resolved, write.writeId, true, false);
                    } else {
                        if (operationLogger.logsDebug()) {
                            operationLogger.debug(null, TextUtil.withNumber(logId, "Restoring merge with id "));
                        }
                        // Merges go to the server as "m". The resolved merge is applied locally
                        // inside a persistence transaction.
                        repo.connection.sendWrite("m", path.toSegments(), write.getMerge().toValueMap(), null, onComplete);
                        CompoundChange resolved = ServerValueResolver.resolveMerge(write.getMerge(), repo.serverSyncTree, path, serverValues);
                        QuerySyncTree tree = repo.serverSyncTree;
                        CompoundChange merge = write.getMerge();
                        NodePath mergePath = write.path;
                        long mergeId = write.writeId;
                        MergeOperation operation = new MergeOperation(tree, false, mergePath, merge, mergeId, resolved);
                        tree.persistence.runInTransaction(operation);
                    }
                    // lastWriteId advances only after a write has been sent and applied locally,
                    // so each id is checked against the one restored just before it.
                    lastWriteId = writeId;
                }
                // Authenticated and connected both start out false, after the writes are replayed.
                ChildName authenticatedKey = InfoKeys.AUTHENTICATED;
                Boolean notSet = Boolean.FALSE;
                repo.updateInfo(authenticatedKey, notSet);
                repo.updateInfo(InfoKeys.CONNECTED, notSet);
                return;
            }

            case 4: {
                // The item is handed back to its own dispatcher.
                DispatchItem item = (DispatchItem) this.target;
                item.dispatcher.dispatch(item);
                return;
            }

            // Kinds 5 and 6 both finish their target with a null argument.
            case 5:
                ((PendingResult) this.target).complete(null);
                return;
            case 6:
                ((PendingOutcome) this.target).deliver(null);
                return;

            case 7: {
                FeedbackRequest request = (FeedbackRequest) this.target;
                ((ProgressDialog) request.progressDialog).dismiss();
                ValueHolder logHolder = (ValueHolder) request.logHolder;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                FragmentActivity activity = (FragmentActivity) request.activity;
                // The recipient comes from the feedback_email_to resource and is passed as a
                // one-element array, since EXTRA_EMAIL takes a String array.
                String emailTo = activity.getString(R.string.feedback_email_to);
                intent.putExtra("android.intent.extra.EMAIL", new String[]{emailTo});
                intent.putExtra("android.intent.extra.SUBJECT", "Report");
                // The body holds a separator, then Android and app versions, the satellite
                // timezone and the clock difference in ms. "P version: 1" is added only for that
                // variant.
                StringBuilder builder = new StringBuilder("\n\n_____________________________________\n\nAndroid version: ");
                builder.append(DeviceInfo.androidVersion());
                builder.append("\nApp version: ");
                builder.append(DeviceInfo.appVersion(activity));
                builder.append("\nTimezone for satellite calc: ");
                builder.append(TleHelper.timezoneId());
                builder.append("\nClock difference ms: ");
                builder.append(ClockSync.getInstance().differenceMs);
                builder.append("\n");
                boolean pVersion = Prefs.isPVersion(activity);
                String logText = "";
                String body = StringHelpers.appendAndBuild(builder, pVersion ? "P version: 1" : "", "\n\n");
                String logPath = ValueHolder.logFilePath();
                File file = new File(logPath);
                if (file.exists() && file.canRead()) {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + file));
                    intent.putExtra("android.intent.extra.TEXT", body);
                } else {
                    // No readable log file, so the buffered log goes into the mail text.
                    StringBuilder bodyBuilder = StringHelpers.builderOf(body);
                    StringBuilder buffer = (StringBuilder) logHolder.value;
                    // A null buffer leaves logText empty before it is formatted into the text.
                    if (buffer != null) {
                        logText = buffer.toString();
                    }
                    intent.putExtra("android.intent.extra.TEXT", bodyBuilder.append(ValueHolder.formatLog(logText)).toString());
                }
                // The in-memory log is replaced in both branches, so it is emptied every time a
                // report is built.
                logHolder.value = new StringBuilder();
                // The chooser gets its title from feedback_title and is started from the request's
                // activity.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback_title)));
                return;
            }

            case 13:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 14:
                // Runs queued tasks until none is left; on failure the loop is handed to a new thread.
                while (true) {
                    // A task is fetched under the scheduler lock. A null result means nothing is
                    // left, and the worker returns.
                    TaskScheduler scheduler = (TaskScheduler) this.target;
                    ScheduledTask task;
                    synchronized (scheduler) {
                        // The scheduler's monitor is held only while a task is fetched. It is
                        // released before the task runs, so other workers can fetch at the same
                        // time.
                        task = scheduler.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.queue;
                    TaskScheduler runner = (TaskScheduler) this.target;
                    boolean loggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long nanoTime;
                    if (loggable) {
                        SchedulerBackend backend = queue.runner.backend;
                        nanoTime = System.nanoTime();
                        CommonUtils.logTask(task, queue, "starting");
                    } else {
                        // Timing is taken only when FINE logging is on; -1 marks it as unused.
                        nanoTime = -1L;
                    }
                    try {
                        // A task that throws is caught below. A normal return leads to the success
                        // log and then the next fetch.
                        TaskScheduler.runTask(runner, task);
                    } catch (Throwable e) {
                        try {
                            ((ThreadPoolExecutor) runner.backend.executor).execute(this);
                            throw e;
                        } finally {
                            if (loggable) {
                                SchedulerBackend backend = queue.runner.backend;
                                CommonUtils.logTask(task, queue, "failed a run in ".concat(CommonUtils.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (loggable) {
                        SchedulerBackend backend = queue.runner.backend;
                        CommonUtils.logTask(task, queue, "finished run in ".concat(CommonUtils.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            // Case 14 never falls through, because its loop leaves only by return or throw.
            case 15:
                ((Toolbar) this.target).u();
                return;
            case 16: {
                // Rebuilds the menu while item change notifications are paused.
                ToolbarBarController controller = (ToolbarBarController) this.target;
                PanelCallback callback = controller.windowCallback;
                Menu menu = controller.getMenu();
                MenuImpl menuImpl;
                // A menu that is not a MenuImpl is still cleared and rebuilt, just without pausing
                // item updates.
                if (menu instanceof MenuImpl) {
                    menuImpl = (MenuImpl) menu;
                } else {
                    menuImpl = null;
                }
                if (menuImpl != null) {
                    // Item updates are paused for MenuImpl menus only. The finally block resumes
                    // them even if a callback throws.
                    menuImpl.pauseItemUpdates();
                }
                try {
                    menu.clear();
                    // If either creation or preparation returns false, the menu is cleared so no
                    // partly built menu shows.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuImpl != null) {
                        menuImpl.resumeItemUpdates();
                    }
                }
                return;
            }
            case 28: {
                // owner is cast to Activity and then to TvSettingsActivity, so it must be that
                // activity. The settings are refreshed before the summary is updated.
                TvSettingsActivity activity = (TvSettingsActivity) (Activity) ((DialogHolder) this.target).owner;
                activity.refreshSettings();
                activity.updateSummary();
                return;
            }
            default: {
                // Shows the celebration dialog after a successful TV pro purchase.
                Activity activity = (Activity) this.target;
                // A finishing activity gets no dialog. The analytics event is logged just before
                // show.
                if (!activity.isFinishing()) {
                    // Inflating with no parent means the root view's layout params come from no
                    // container.
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tv_pro_success, null);
                    AlertBuilder builder = new AlertBuilder(activity);
                    ((DialogParams) builder.params).view = view;
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    ConfettiView confetti = (ConfettiView) view.findViewById(R.id.tv_pro_success_confetti);
                    Button button = (Button) view.findViewById(R.id.tv_pro_success_continue);
                    // The button, show and dismiss handlers are all wired before show, so the
                    // confetti view is handled for any dismissal, including one by the continue
                    // button.
                    button.setOnClickListener(new DialogClickHandler(dialog, 4));
                    dialog.setOnShowListener(new ProDialogShowHandler(this, dialog, confetti, button));
                    dialog.setOnDismissListener(new ViewDismissHandler(confetti, 3));
                    Analytics analytics = Analytics.getInstance();
                    Bundle bundle = Analytics.createBaseBundle(activity);
                    bundle.putString("source", analytics.purchaseSource);
                    analytics.logEvent(activity, bundle, "tv_pro_celebration_shown");
                    // Styling is applied to the created dialog right before it is shown.
                    CommonUtils.styleDialog(dialog);
                    dialog.show();
                    return;
                }
                return;
            }
            case 26: {
                // target must be a Session whose activity is a TvSettingsActivity. The pro state
                // is updated before the focus order.
                TvSettingsActivity activity = (TvSettingsActivity) ((Session) this.target).activity;
                activity.updateProState();
                activity.updateFocusOrder();
                return;
            }
            case 27: {
                // first and second are read as a TaskRunnable and a Session, so the holder must
                // carry those types.
                MultiRoleHolder holder = (MultiRoleHolder) this.target;
                TaskRunnable callback = (TaskRunnable) holder.first;
                // The optional callback runs before system UI is hidden.
                if (callback != null) {
                    callback.run();
                }
                // The Session's activity has its system UI hidden whether or not a callback was
                // present.
                CommonUtils.hideSystemUi(((Session) holder.second).activity);
                return;
            }
        }
    }
}
