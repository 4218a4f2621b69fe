/*
 * Runnable whose taskType picks one job, reading owner and the three args through casts that only
 * that job's branch defines. The general constructor leaves their order to the caller, while two
 * others fix type 3 and type 1 and lay the fields out themselves. Several jobs hand off rather
 * than finish: type 10 builds a type 13 runner for the measurement service, types 9 and 12 wrap a
 * ServiceCallTask, and type 6 stores a pending get whose answer goes to a GetCompleteListener.
 * Results travel through objects the caller supplied, such as a TaskCompletionSource,
 * SettableResult, ObjectPool2 or zzcv receiver, never through a return value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.measurement.zzcv;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageException;
import com.talnotor.iss_free.activies.WelcomeActivity;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library jobs of the app build's shared Runnable (TaskRunner): a cascading menu's submenu
 * hover, the chat avatar upload (nothing in this version starts it), Realtime Database update and
 * get, Storage list, media browser unsubscribe, WorkManager progress and the measurement service
 * calls. They were merged with the app's own jobs; they stand apart here because they need those
 * libraries' internals. taskType picks the branch as in TaskRunner.
 */
public final class LibraryTaskRunner implements Runnable {
    public final int taskType;
    public final Object owner;
    /**
     * What each arg holds depends on taskType: firstArg is a Context in type 1 but an
     * ImageUploader in type 3 and a UUID in type 8.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The caller must place owner and args in the order the chosen taskType's branch reads them.
     */
    public LibraryTaskRunner(Object owner, Object arg1, Object arg2, Object arg3, int taskType) {
        // No checks are made here; a wrong order shows up only as a failed cast when run reaches
        // the branch.
        this.taskType = taskType;
        this.owner = owner;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    /**
     * Type 3. ensureNotDeleted runs before the providers are read, so constructing against a
     * deleted app throws right away.
     */
    public LibraryTaskRunner(ImageUploader reference, String pageToken, TaskCompletionSource source) {
        this.taskType = 3;
        // The null check on reference comes before any of its fields are read.
        Preconditions2.checkNotNull(reference);
        this.firstArg = reference;
        // owner carries the page token that case 3 hands to ListRequest.
        this.owner = pageToken;
        this.secondArg = source;
        // storage and app are read from reference and used only to build the sender below.
        StorageProvider storage = reference.storage;
        SyncManager app = storage.app;
        app.ensureNotDeleted();
        AuthUser2 authProvider = storage.getAuthProvider();
        AppCheckTokenTask appCheckProvider = storage.getAppCheckProvider();
        // The sender combines the app's context with both token providers read above.
        Context context = app.appContext;
        // Sender that retries the list request for up to 600000 ms
        this.thirdArg = new ResultListener2(context, authProvider, appCheckProvider, 600000);
    }

    /**
     * Type 1. Here owner holds the user id string, not an object.
     */
    public LibraryTaskRunner(Context context, Uri uri, ObjectPool2 callback, String userId) {
        this.taskType = 1;
        this.owner = userId;
        this.firstArg = context;
        this.secondArg = uri;
        this.thirdArg = callback;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Case 0. closeImmediately is raised only around this one close and then cleared. The
            // item is performed only when it is enabled and has a submenu.
            case 0: {
                // These casts assume the general constructor received the hover listener as owner,
                // then menu info, item and menu.
                MenuLevelInfo menuInfo = (MenuLevelInfo) firstArg;
                MenuEntry item = (MenuEntry) secondArg;
                // A null menuInfo skips the close, but the item can still be performed.
                if (menuInfo != null) {
                    MenuHoverListener hoverListener = (MenuHoverListener) owner;
                    ((NestedMenuPopup) hoverListener.popup).closeImmediately = true;
                    menuInfo.menu.close(false);
                    ((NestedMenuPopup) hoverListener.popup).closeImmediately = false;
                }
                // A disabled item, or one without a submenu, ends the job right after the close.
                if (!item.isEnabled() || !item.hasSubMenu()) {
                    return;
                }

                MenuModel menu = (MenuModel) thirdArg;
                // performItemAction runs on the menu from thirdArg, after the close above has
                // already happened.
                menu.performItemAction(item, null, 4);
                return;
            }
            // Case 1. Every failure path calls future.fail() once and returns. Success posts the
            // URL to the future's host.
            case 1: {
                // Fields are read back in the order the type 1 constructor stored them.
                Context context = (Context) firstArg;
                Uri uri = (Uri) this.secondArg;
                String userId = (String) this.owner;
                ObjectPool2 future = (ObjectPool2) this.thirdArg;

                try {
                    // 1. Читаем изображение в байты
                    byte[] finalBytes = BufferUtils.readImageBytes(context, uri);
                    // An empty or missing image fails the future without touching Storage.
                    if (finalBytes == null || finalBytes.length == 0) {
                        new IllegalStateException("compress_failed");
                        future.fail();
                        return;
                    }
                    // 5 * 1024 * 1024 = 5,242,880 bytes. Anything larger is rejected before any
                    // upload.
                    if (finalBytes.length > 5 * 1024 * 1024) { // safety
                        new IllegalStateException("photo_too_large");
                        future.fail();
                        return;
                    }

                    // 2. Путь в Storage
                    String safeUid = userId == null ? "" : userId.trim().replace(".", ",");
                    // Dots in the id become commas and outer spaces are trimmed, so " a.b " gives
                    // "a,b", and the object is stored at user_images/<safeUid>/avatar.jpg.
                    ImageUploader storageRef = StorageProvider.getInstance().getReference("user_images").child(safeUid).child("avatar.jpg");

                    // 3. Метаданные
                    MetadataBuilder builder = new MetadataBuilder(15);
                    ((FileMetadata) builder.metadata).contentType = MetadataValue.of("image/jpeg");
                    // The content type is image/jpeg whatever format readImageBytes produced.
                    FileMetadata metadata = builder.build();

                    StorageOperation upload = new BytesUploadTask(storageRef, metadata, finalBytes);
                    // The upload is started here and then waited on, so the await below sees its
                    // completion or failure.
                    upload.start();
                    // The upload and the URL lookup each block for at most 60 s. Tasks.await
                    // throws on the main thread, so this branch must run off it.
                    Tasks.await(upload, 60L, TimeUnit.SECONDS);

                    // 4. Получаем downloadUrl, затем cache-buster
                    Uri downloadUri = (Uri) Tasks.await(storageRef.getDownloadUrl(), 60L, TimeUnit.SECONDS);
                    // The URL is taken from the same reference after the upload, so it points at
                    // the object just written.
                    String url = downloadUri.toString();
                    // Uses '&' when the URL already has a query. For example, "...?alt=media"
                    // becomes "...?alt=media&t=<millis>".
                    String finalUrl = BufferUtils.formatUrl(url + (url.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis());

                    // 5. Отдаём URL через future
                    UrlResultTask resultTask = new UrlResultTask(15, future, finalUrl);
                    // The final URL reaches the caller through the host's post, not on this worker
                    // thread; a host that is not a UiHost fails the cast, which the catch below
                    // also handles.
                    UiHost.post((UiHost) future.host, resultTask);

                } catch (Exception e) {
                    // Timeouts, interrupted waits and failed tasks from Tasks.await all land here;
                    // the exception is recorded but not passed to fail.
                    CrashReporter.getInstance().record(e);
                    future.fail();
                }
                break;
            }
            // Case 2. An empty merge completes the listener at once and takes no write id.
            case 2: {
                // repo and path both come from the DatabaseRoot passed as owner.
                DatabaseRoot databaseRoot = (DatabaseRoot) owner;
                DatabaseImpl dbImpl = (DatabaseImpl) databaseRoot.repo;
                // The completion listener lives on secondArg, while firstArg holds the merge and
                // thirdArg the raw map.
                CompletionCallback listener = (CompletionCallback) ((ParseContext) this.secondArg).listener;
                DbPath path = (DbPath) databaseRoot.path;

                LogWrapper operationLog = dbImpl.operationLog;

                // Each debug line is built only when its log has debug enabled.
                if (operationLog.logsDebug()) {
                    operationLog.debug(null, "update: " + path);
                }

                LogWrapper dataLog = dbImpl.dataLog;

                if (dataLog.logsDebug()) {
                    // The data log shows thirdArg, the raw map that is also what gets sent.
                    dataLog.debug(null, "update: " + path + " " + this.thirdArg);
                }

                MergeSet merge = (MergeSet) this.firstArg;
                PathTree entries = merge.entries;

                if (entries.isEmpty()) {
                    if (operationLog.logsDebug()) {
                        operationLog.debug(null, "update called with no changes. No-op");
                    }
                    // The listener hears back with a null error at once, and no write reaches the
                    // server.
                    dbImpl.callOnComplete(listener, null, path);
                    return;
                } else {
                    // The map built from dbImpl.clock supplies what resolveDeferredValues
                    // substitutes into the merge.
                    HashMap hashMap = ServerValues.generateServerValues(dbImpl.clock);
                    MergeSet resolved = ServerValues.resolveDeferredValues(merge, dbImpl.syncEngine, path, hashMap);

                    // Write ids are post-incremented. The same id goes to the local apply and to
                    // the completion handler.
                    long writeId = dbImpl.nextWriteId;
                    dbImpl.nextWriteId = 1 + writeId;
                    SyncEngine syncEngine = dbImpl.syncEngine;

                    // Both the original merge and the resolved one go into the operation, along
                    // with the write id.
                    ApplyMergeCall operation = new ApplyMergeCall(syncEngine, true, path, merge, writeId, resolved);

                    // The local merge is applied and its events posted before anything is sent to
                    // the server.
                    dbImpl.postEvents((List) syncEngine.store.runInTransaction(operation));
                    ServerConnection connection = dbImpl.connection;

                    // The server gets thirdArg as given. The local apply used the resolved values.
                    connection.send("m", path.segments(), (Map) this.thirdArg,
                            null,
                            new WriteCompleteHandler(dbImpl, path, writeId, listener, 0));

                    // After sending, transactions under each changed child path are aborted and
                    // then rerun.
                    for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                        // Each child path is formed by appending an entry key to the update's
                        // path.
                        dbImpl.rerunTransactions(dbImpl.abortTransactions(path.child((DbPath) entry.getKey())));
                    }
                    return;
                }
            }
            // Case 3. A parse failure sets the exception and skips completeTask. A failed request
            // leaves listResult null, and completeTask still receives it.
            case 3: {
                ImageUploader reference = (ImageUploader) this.firstArg;
                StorageProvider storage = reference.storage;
                // The request is sent through the sender built by the type 3 constructor, so the
                // 600000 ms retry limit set there applies.
                ListRequest listRequest = new ListRequest(reference.getStorageUri(), storage.app, (String) this.owner);
                ((ResultListener2) this.thirdArg).sendWithRetry(listRequest, true);
                Object listResult = null;
                if (listRequest.isResultSuccess()) {
                    try {
                        JSONObject responseBody = listRequest.getResultBody();
                        listResult = StorageListResult.fromJson(storage, responseBody);
                    } catch (JSONException e) {
                        Log.e("ListTask", "Unable to parse response body. " + listRequest.rawResult, e);
                        ((TaskCompletionSource) this.secondArg).setException(StorageException.b(e, 0));
                        return;
                    }
                }
                TaskCompletionSource source = (TaskCompletionSource) this.secondArg;

                // A null source drops the result silently.
                if (source != null) {
                    listRequest.completeTask(source, listResult);
                    return;
                }
                return;
            }

            // Case 5. A null thirdArg removes every callback for id. Otherwise only entries whose
            // token is the same instance are removed. targetConnectionCount stays -1 when nothing
            // matched, which triggers the warning below.
            case 5: {
                int targetConnectionCount = -1;
                // The Messenger in firstArg's value supplies the binder that identifies the client
                // connection.
                Messenger messenger = (Messenger) ((DatabaseProvider) this.firstArg).value;
                IBinder binder = messenger.getBinder();
                ServiceBinderImpl binderImpl = (ServiceBinderImpl) owner;

                // Connections are keyed by the client's binder, so getOrDefault yields null for a
                // binder with no entry.
                ClientConnection connection = (ClientConnection) ((MediaBrowserServiceCompat) binderImpl.service).e.getOrDefault(binder, null);

                // id names the subscription to remove and appears in both warnings.
                String id = (String) this.secondArg;

                if (connection == null) {
                    Log.w("MBServiceCompat", "removeSubscription for callback that isn't registered id=" + id);
                } else {
                    if (this.thirdArg == null) {
                        HashMap subscriptions = connection.subscriptions;
                        if (subscriptions.remove(id) != null) {
                            // Here success means the id had an entry; all of its callbacks go at
                            // once.
                            targetConnectionCount = 0;
                        }
                    } else {
                        HashMap subscriptions = connection.subscriptions;
                        // An id with no list leaves the count at -1, so the warning below is
                        // logged.
                        List list = (List) subscriptions.get(id);
                        if (list != null) {
                            Iterator iterator = list.iterator();
                            boolean found = false;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    // Removing the id once its list is empty keeps empty lists out
                                    // of the map.
                                    if (list.size() == 0) {
                                        subscriptions.remove(id);
                                    }
                                    targetConnectionCount = !found ? -1 : 0;
                                    break;
                                }
                                SubscriptionEntry entry = (SubscriptionEntry) iterator.next();
                                IBinder token = entry.token;
                                if (token == this.thirdArg) {
                                    found = true;
                                    iterator.remove();
                                }
                            }
                        }
                    }

                    if (targetConnectionCount != 0) {
                        Log.w("MBServiceCompat", "removeSubscription called for " + id + " which is not subscribed");
                    }
                }
                break;
            }

            // Case 6. A cached value completes secondArg at once. Otherwise the query is
            // registered and a server get is sent. If the server cache already holds a value, a
            // 3000 ms task is also scheduled with that value.
            case 6: {
                // owner is the DatabaseImpl; thirdArg is cast to DatabaseImpl as well and passed
                // on to the completion listener.
                DatabaseImpl db = (DatabaseImpl) owner;
                SyncEngine dbImpl = db.syncEngine;
                DatabaseRoot dbRoot = (DatabaseRoot) this.firstArg;
                QueryDescriptor dat = dbRoot.getSpec();
                // The lookup runs inside a store transaction, and a non-null result counts as a
                // cached value.
                CachedValueLookup lookup = new CachedValueLookup(3, dbImpl, dat);
                CacheNode data = (CacheNode) dbImpl.store.runInTransaction(lookup);
                if (data != null) {
                    // The snapshot is rebuilt on dbRoot's repo and path, so it describes the same
                    // location the caller asked for.
                    DatabaseRoot dataSnapshot = new DatabaseRoot((DatabaseImpl) dbRoot.repo, (DbPath) dbRoot.path);
                    SortedNode d = SortedNode.from(data);
                    ValueSnapshot value = new ValueSnapshot(dataSnapshot, d);
                    ((TaskCompletionSource) this.secondArg).setResult(value);
                    break;
                }

                SyncEngine dbImpl2 = db.syncEngine;
                DatabaseRoot dbRoot2 = (DatabaseRoot) this.firstArg;
                QueryDescriptor dat2 = dbRoot2.getSpec();
                // Registration runs in its own store transaction, separate from the lookup above.
                SpecRegistrationCall registration = new SpecRegistrationCall(3, dbImpl2, dat2);

                dbImpl2.store.runInTransaction(registration);
                SyncEngine dbImpl3 = db.syncEngine;
                DatabaseRoot dataSnapshot2 = new DatabaseRoot((DatabaseImpl) dbRoot2.repo, (DbPath) dbRoot2.path);
                QueryDescriptor dat3 = dbRoot2.getSpec();
                // The server cache is read after registration, and value2 is built from it whether
                // or not it holds data.
                SortedNode d2 = (SortedNode) dbImpl3.store.serverCache(dat3).node;
                ValueSnapshot value2 = new ValueSnapshot(dataSnapshot2, d2);

                if (value2.exists()) {
                    SnapshotTimeoutTask timeoutTask = new SnapshotTimeoutTask(24, (TaskCompletionSource) this.secondArg, value2);
                    EventExecutor executor = (EventExecutor) db.context.runLoop.executor;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    executor.schedule(timeoutTask, 3000L, timeUnit);
                }

                ServerConnection connection = db.connection;
                DbPath dbN = (DbPath) dbRoot2.path;
                ArrayList dbnList = dbN.segments();
                QueryDescriptor dbDat = dbRoot2.getSpec();
                // The request map pairs the joined path under "p" with the query params in wire
                // form under "q".
                HashMap dbIdx = dbDat.params.toWireMap();

                // tcs belongs to this get only; the caller's secondArg is handed to
                // GetCompleteListener and to the timed task instead.
                TaskCompletionSource tcs = new TaskCompletionSource();
                // Post-increment: with the counter at 5, this get is keyed 5 and the counter
                // becomes 6.
                long e = connection.requestCounter;
                connection.requestCounter = 1 + e;

                HashMap queryInfo = new HashMap();
                queryInfo.put("p", PathUtils.joinSegments(dbnList));
                queryInfo.put("q", dbIdx);

                GetCallback callback = new GetCallback(tcs);
                PendingGet pendingGet = new PendingGet(queryInfo, callback);
                // The get is stored before sendGet so it can be looked up by its key. When not
                // connected, it is only stored.
                connection.outstandingGets.put(Long.valueOf(e), pendingGet);
                if (connection.state == ConnectionState.Connected) {
                    connection.sendGet(e);
                }

                // checkIdle runs whether or not the get was sent.
                connection.checkIdle();
                Task getTask = tcs.getTask();
                // The listener runs on the same run-loop executor as the 3000 ms task, and it
                // receives both value2 and the caller's secondArg.
                getTask.addOnCompleteListener((EventExecutor) db.context.runLoop.executor,
                        new GetCompleteListener(this, (TaskCompletionSource) this.secondArg, value2, dbRoot, (DatabaseImpl) this.thirdArg));

                break;
            }

            // Case 8. All of this runs in one transaction. Progress is written only for a RUNNING
            // spec; for any other state it is logged and ignored, and the future still succeeds. A
            // missing spec throws, which is caught and fails the future.
            case 8: {
                SettableResult future = (SettableResult) this.thirdArg;

                // firstArg is the work's UUID; its string form is the spec id looked up below.
                UUID uuid = (UUID) this.firstArg;
                String workSpecId = uuid.toString();
                WorkLogger logger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                uuid.toString();
                Objects.toString((ProgressData) this.secondArg);
                logger.debug();
                ProgressUpdater updater = (ProgressUpdater) owner;
                // updater supplies the same WorkDatabase under two types, one used for
                // transactions and one for its DAOs.
                BaseDatabase database = updater.workDatabase;
                WorkDatabase workDatabase = updater.workDatabase;
                // The outer transaction spans the spec lookup and any progress insert, and the
                // finally below always ends it.
                database.beginTransaction();
                try {
                    WorkSpecEntry workSpec = workDatabase.n().getWorkSpec(workSpecId);
                    if (workSpec != null) {
                        // A spec in any other state, including a finished one, takes the warning
                        // branch.
                        if (workSpec.state == WorkState.RUNNING) {
                            ProgressEntry workProgress = new ProgressEntry(workSpecId, (ProgressData) this.secondArg);
                            ProgressDaoImpl progressDao = workDatabase.m();
                            BaseDatabase daoDatabase = (WorkDatabase_Impl) progressDao.database;
                            // The insert opens its own nested transaction and must not run on the
                            // main thread.
                            daoDatabase.assertNotMainThread();
                            daoDatabase.beginTransaction();
                            try {
                                ((InsertAdapter) progressDao.insertAdapter).insert(workProgress);
                                daoDatabase.setTransactionSuccessful();
                                // On success endTransaction follows setTransactionSuccessful; on
                                // failure it runs without it, and the throwable is rethrown to the
                                // outer catch.
                                daoDatabase.endTransaction();
                            } catch (Throwable th) {
                                daoDatabase.endTransaction();
                                throw th;
                            }
                        } else {
                            logger.warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                        }
                        future.set(null);
                        // Only marked successful when the spec exists. The endTransaction in
                        // finally then commits or rolls back.
                        workDatabase.setTransactionSuccessful();
                    } else {
                        // Thrown inside the try, so the catch below fails the future instead of
                        // letting it escape run.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                } catch (Throwable th) {
                    WorkLogger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", th);
                    // The future carries the throwable, and run still returns normally.
                    future.setException(th);
                } finally {
                    workDatabase.endTransaction();
                }

                break;
            }

            // Case 9. Metadata is built on the worker thread after the init checks; the reference
            // and both strings pass through to the service call.
            case 9: {
                // owner's app field holds the AppContext whose connection manager does the work.
                AppContext app = (AppContext) ((ServiceBridge) this.owner).app;
                ConnectionManager manager = app.getConnectionManager();
                manager.checkOnWorkerThread();
                manager.checkInitialized();
                AppMetadata appMetadata = manager.buildAppMetadata(false);
                AtomicReference reference = (AtomicReference) this.firstArg;
                String string = (String) this.secondArg;
                String string2 = (String) this.thirdArg;

                manager.runOnService(new ServiceCallTask(manager, reference, string, string2, appMetadata, 3));

                break;
            }

            // Case 10. When the availability check is non-zero, the receiver still gets an empty
            // array. Otherwise a type 13 runner does the bundling.
            case 10: {
                // owner here is the AppMeasurementDynamiteService, unlike case 13, where it is the
                // manager.
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) owner;
                // This manager is the one passed as owner to the type 13 runner below.
                ConnectionManager manager = service.b.getConnectionManager();
                manager.checkOnWorkerThread();
                manager.checkInitialized();
                MeasurementUtils utils = manager.getUtils();
                // Bundling needs an up-to-date Play services install
                int availability = ServicesAvailability.INSTANCE.checkAvailability(((AppContext) utils.app).context, 12451000);
                zzcv receiver = (zzcv) this.firstArg;
                // Any non-zero availability result counts as unavailable; only 0 lets bundling go
                // ahead.
                if (availability != 0) {
                    manager.zzj().warnLog.log("Not bundling data. Service unavailable or out of date");
                    manager.getUtils().sendBytes(receiver, new byte[0]);
                } else {
                    EventParcel event = (EventParcel) this.secondArg;
                    String appId = (String) this.thirdArg;
                    // Argument order matches case 13: manager as owner, then event, app id and
                    // receiver.
                    manager.runOnService(new LibraryTaskRunner(manager, event, appId, receiver, 13));
                }
                break;
            }
            // Case 11. The lock on the reference is held for the whole call. notify in finally
            // wakes a waiter even when not connected or on a remote error; in those cases the
            // reference is left unchanged.
            case 11: {
                ConnectionManager manager = (ConnectionManager) this.owner;
                // firstArg is the AtomicReference that both receives the URIs and serves as the
                // lock.
                AtomicReference atomicReference = (AtomicReference) this.firstArg;
                // Holding the reference's monitor is required for the notify in finally, which
                // would otherwise throw IllegalMonitorStateException.
                synchronized (atomicReference) {
                    try {
                        MeasurementBinder binder = manager.service;
                        if (binder == null) {
                            manager.zzj().errorLog.log("Failed to get trigger URIs; not connected to service");
                        } else {

                            // The metadata and bundle are read only once a service binder exists.
                            AppMetadata appMetadata = (AppMetadata) this.secondArg;
                            Bundle bundle = (Bundle) this.thirdArg;

                            ((AtomicReference) this.firstArg).set(binder.getTriggerUris(bundle, appMetadata));
                            ((ConnectionManager) this.owner).markServiceUsed();
                        }
                    } catch (RemoteException e2) {
                        ((ConnectionManager) this.owner).zzj().errorLog.logWith("Failed to get trigger URIs; remote exception", e2);
                    } finally {
                        ((AtomicReference) this.firstArg).notify();
                    }
                }
                break;
            }
            // Case 12. It makes the same checks and builds the same metadata as case 9, but the
            // service call receives two strings and the zzcv receiver instead of an
            // AtomicReference.
            case 12: {
                ConnectionManager manager = ((AppMeasurementDynamiteService) owner).b.getConnectionManager();
                manager.checkOnWorkerThread();
                manager.checkInitialized();
                AppMetadata appMetadata = manager.buildAppMetadata(false);
                String string4 = (String) this.thirdArg;
                zzcv receiver = (zzcv) this.firstArg;
                // The argument order differs from case 9: the strings from secondArg and thirdArg
                // come first, then the metadata, then the receiver from firstArg.
                manager.runOnService(new ServiceCallTask(manager, (String) this.secondArg, string4, appMetadata, receiver));
                break;
            }

            // Case 13. The finally block always sends to the receiver. bytes is null when not
            // connected or when the remote call fails.
            case 13: {
                EventParcel event = (EventParcel) this.firstArg;
                // s is the app id that case 10 passes as secondArg.
                String s = (String) this.secondArg;

                byte[] bytes = null;
                ConnectionManager manager = (ConnectionManager) this.owner;
                zzcv receiver = (zzcv) this.thirdArg;
                try {
                    // The binder is read once, so the null test and the call use the same
                    // instance.
                    MeasurementBinder binder = manager.service;
                    if (binder == null) {
                        manager.zzj().errorLog.log("Discarding data. Failed to send event to service to bundle");
                    } else {
                        // bytes stays null unless this call returns normally.
                        bytes = binder.bundleEvent(event, s);
                        manager.markServiceUsed();
                    }
                } catch (RemoteException e) {
                    manager.zzj().errorLog.logWith("Failed to send event to the service to bundle", e);
                } finally {
                    manager.getUtils().sendBytes(receiver, bytes);
                }
                break;
            }

            // Every taskType not listed above lands here. It logs an event with origin "auto" and
            // the current time in ms.
            default: {
                // owner's value is cast to EventService twice and yields both the factory and the
                // service that logs.
                DatabaseProvider provider = (DatabaseProvider) this.owner;
                EventFactory eventFactory = ((EventService) provider.value).getEventFactory();
                EventService eventService = (EventService) provider.value;
                // serverOrigin holds the local wall-clock time in milliseconds and is used as the
                // event time.
                long serverOrigin = System.currentTimeMillis();
                // secondArg names the event and thirdArg supplies its parameters; the final false
                // is passed as given.
                EventParcel event = eventFactory.createEvent((String) this.secondArg, (Bundle) this.thirdArg, "auto", serverOrigin, false);
                // checkNotNull throws before logEvent when createEvent gives null.
                Preconditions2.checkNotNull(event);
                eventService.logEvent(event, (String) this.firstArg);
            }
        }
    }
}
