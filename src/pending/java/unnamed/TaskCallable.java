/*
 * Packs three unrelated jobs into one Callable that share the target, data and enabled fields and
 * are chosen by mode. Mode 0 queues background work on a task queue's executor without waiting for
 * it. Mode 1 registers an execution context's query with a RequestCache: it finds cached data
 * along the path, creates or reuses the bucket and entry, assigns a tag, builds the initial change
 * events and can start a listen. Any other mode returns a message about a rejected certificate
 * that includes the SHA-256 of the certificate bytes.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskCallable implements Callable {
    public final int mode;
    public final Object data;
    public final Object target;
    public final boolean enabled;

    /**
     * Mode 0 expects the TaskQueue as obj and the ResolvedEntity as obj2; the default mode expects
     * the package name and the CertData.
     */
    public TaskCallable(boolean enabled, Object obj, Object obj2, int i) {
        this.mode = i;
        this.enabled = enabled;
        this.target = obj;
        this.data = obj2;
    }

    /**
     * Sets mode 1; when enabled is true, no listen is started for a newly added query.
     */
    public TaskCallable(RequestCache requestCache, ExecutionContext executionContext, boolean z) {
        this.mode = 1;
        this.data = requestCache;
        this.target = executionContext;
        this.enabled = z;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean z;
        WriteTree writeTree;
        int i = 0;
        Object obj = this.target;
        boolean z2 = this.enabled;
        Object obj2 = this.data;
        switch (this.mode) {
            case 0:
                // Nothing runs unless enabled. The completion source's task is never awaited and
                // the result is null either way, so the caller sees no outcome or error from the
                // queued work.
                if (z2) {
                    TaskQueue taskQueue = (TaskQueue) obj;
                    ResolvedEntity resolvedEntity = (ResolvedEntity) obj2;
                    TaskDispatcherLib taskDispatcher = new TaskDispatcherLib(2, taskQueue, resolvedEntity);
                    ExecutorService executorService = TaskExecutors.shared;
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    Executor executor = taskQueue.executor;
                    executor.execute(new BackgroundTask3Lib(taskDispatcher, executor, taskCompletionSource, 29));
                    taskCompletionSource.getTask();
                }
                return null;
            case 1: {
                ExecutionContext executionContext = (ExecutionContext) obj;
                RequestKey requestKey = executionContext.getKey();
                ResourceId resourceId = requestKey.resourceId;
                RequestCache requestCache = (RequestCache) obj2;
                NodeMap nodeMap = requestCache.nodeMap;
                if (nodeMap.isEmpty()) {
                    z = false;
                    writeTree = null;
                } else {
                    ResourceId resourceId2 = resourceId;
                    z = false;
                    writeTree = null;
                    // Walks from the root one path key per level until the map it reaches is
                    // empty. The first bucket that yields a tree for the remaining path supplies
                    // writeTree, so the nearest ancestor with data wins, and z becomes true if any
                    // bucket on the way is complete.
                    while (true) {
                        KeyBucket bucket = (KeyBucket) nodeMap.value;
                        if (bucket != null) {
                            if (writeTree == null) {
                                writeTree = bucket.nodeAt(resourceId2);
                            }
                            z = z || bucket.isComplete();
                        }
                        DataKey nextKey = resourceId2.isEmpty() ? DataKey.of("") : resourceId2.first();
                        nodeMap = nodeMap.child(nextKey);
                        resourceId2 = resourceId2.rest();
                        if (nodeMap.isEmpty()) {
                            break;
                        }
                    }
                }
                KeyBucket keyBucket = (KeyBucket) requestCache.nodeMap.get(resourceId);
                Dispatcher dispatcher = requestCache.dispatcher;
                // The bucket is created the first time this path is used; set returns the map to
                // keep, so the field is reassigned.
                if (keyBucket == null) {
                    keyBucket = new KeyBucket(dispatcher);
                    requestCache.nodeMap = requestCache.nodeMap.set(resourceId, keyBucket);
                } else {
                    z = z || keyBucket.isComplete();
                    if (writeTree == null) {
                        writeTree = keyBucket.nodeAt(ResourceId.EMPTY);
                    }
                }
                dispatcher.track(requestKey);
                KeyPath keyPath = requestKey.keyPath;
                CacheResult cacheResult;
                // Tree data found on the path counts as complete for this query's index; otherwise
                // the dispatcher's cache is loaded.
                if (writeTree != null) {
                    IndexedNode indexedNode = new IndexedNode(writeTree, keyPath.index);
                    cacheResult = new CacheResult(indexedNode, true, false);
                } else {
                    CacheResult loadedCache = dispatcher.loadCache(requestKey);
                    // An incomplete load is patched: child bucket trees go in first, and loaded
                    // children fill only keys still missing, so child bucket data wins. The result
                    // stays marked incomplete.
                    if (!loadedCache.complete) {
                        WriteTree writeTree2 = EmptyTrees.EMPTY;
                        Iterator it = ((Iterable) requestCache.nodeMap.subtree(resourceId).children).iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            KeyBucket keyBucket2 = (KeyBucket) ((NodeMap) entry.getValue()).value;
                            if (keyBucket2 != null) {
                                WriteTree childTree = keyBucket2.nodeAt(ResourceId.EMPTY);
                                if (childTree != null) {
                                    writeTree2 = writeTree2.withChild((DataKey) entry.getKey(), childTree);
                                }
                            }
                        }
                        IndexedNode indexedNode2 = (IndexedNode) loadedCache.node;
                        Iterator it2 = indexedNode2.children.iterator();
                        while (it2.hasNext()) {
                            ChildEntry childEntry = (ChildEntry) it2.next();
                            DataKey dataKey = childEntry.key;
                            if (!writeTree2.hasChild(dataKey)) {
                                writeTree2 = writeTree2.withChild(dataKey, childEntry.node);
                            }
                        }
                        IndexFilter indexFilter = keyPath.index;
                        IndexedNode indexedNode3 = new IndexedNode(writeTree2, indexFilter);
                        loadedCache = new CacheResult(indexedNode3, false, false);
                    }
                    cacheResult = loadedCache;
                }
                if (keyBucket.findEntry(requestKey) != null) {
                    i = 1;
                }
                // A new non-default query gets the next tag: nextTag 5 yields tag 5 and leaves 6.
                // The tag is stored both ways, so it can be found from the key or from the
                // callback.
                if (i == 0 && !keyPath.isDefault()) {
                    HashMap hashMap = requestCache.tagsByKey;
                    Assertions.check("View does not exist but we have a tag", !hashMap.containsKey(requestKey));
                    long j = requestCache.nextTag;
                    requestCache.nextTag = 1 + j;
                    Callback callback = new Callback(j);
                    hashMap.put(requestKey, callback);
                    requestCache.keysByTag.put(callback, requestKey);
                }
                TranslationCallback translationCallback = requestCache.translationCallback;
                // getClass() makes a missing translation callback fail here with
                // NullPointerException.
                translationCallback.getClass();
                SunSatelliteHelper sunSatelliteHelper = new SunSatelliteHelper(11, resourceId, translationCallback);
                RequestKey requestKey2 = executionContext.getKey();
                PendingEntry pendingEntry = keyBucket.createEntry(requestKey2, sunSatelliteHelper, cacheResult);
                KeyPath keyPath2 = requestKey2.keyPath;
                // For non-default paths, the keys of the initial cached children are recorded for
                // this query.
                if (!keyPath2.isDefault()) {
                    HashSet hashSet = new HashSet();
                    Iterator it3 = ((IndexedNode) ((CacheResult) pendingEntry.state.cache).node).children.iterator();
                    while (it3.hasNext()) {
                        hashSet.add(((ChildEntry) it3.next()).key);
                    }
                    keyBucket.keyTracker.record(requestKey2, hashSet);
                }
                HashMap hashMap2 = keyBucket.entries;
                if (!hashMap2.containsKey(keyPath2)) {
                    hashMap2.put(keyPath2, pendingEntry);
                }
                // The entry ends up under keyPath2 in either case and replaces any earlier entry
                // for that path.
                hashMap2.put(keyPath2, pendingEntry);
                pendingEntry.registrations.add(executionContext);
                CacheResult cacheResult2 = (CacheResult) pendingEntry.state.cache;
                // The initial events are one CHILD_ADDED per cached child, plus a VALUE only when
                // the cache is complete; generateEvents turns them into events for this execution
                // context alone.
                ArrayList arrayList = new ArrayList();
                IndexedNode indexedNode4 = (IndexedNode) cacheResult2.node;
                Iterator it4 = indexedNode4.children.iterator();
                while (it4.hasNext()) {
                    ChildEntry childEntry2 = (ChildEntry) it4.next();
                    arrayList.add(new ChildChange(ChangeType.CHILD_ADDED, IndexedNode.from(childEntry2.node), childEntry2.key, null, null));
                }
                IndexedNode indexedNode5 = (IndexedNode) cacheResult2.node;
                if (cacheResult2.complete) {
                    arrayList.add(new ChildChange(ChangeType.VALUE, indexedNode5, null, null, null));
                }
                ArrayList events = pendingEntry.generateEvents(arrayList, indexedNode5, executionContext);
                // A listen starts only for a new query when no bucket on or above the path is
                // complete and enabled is false. A tagged query asserts that its bucket is not
                // complete; an untagged one folds MultiTypeCallbackLib over the subtree from the
                // empty path.
                if (i == 0 && !z && !z2) {
                    PendingEntry registeredEntry = keyBucket.findEntry(requestKey);
                    Callback callback2 = requestCache.tagFor(requestKey);
                    MultiHandler multiHandler = new MultiHandler(requestCache, registeredEntry);
                    RequestKey normalizedKey = RequestCache.normalize(requestKey);
                    requestCache.listenProvider.startListening(normalizedKey, callback2, multiHandler, multiHandler);
                    NodeMap subtree = requestCache.nodeMap.subtree(resourceId);
                    if (callback2 != null) {
                        Assertions.check("If we're adding a query, it shouldn't be shadowed", !((KeyBucket) subtree.value).isComplete());
                    } else {
                        MultiTypeCallbackLib multiTypeCallback = new MultiTypeCallbackLib(requestCache);
                        subtree.getClass();
                        subtree.fold(ResourceId.EMPTY, multiTypeCallback, null);
                    }
                }
                return events;
            }
            default: {
                CertData certData = (CertData) obj2;
                String packageName = (String) obj;
                // && binds tighter than ?:, so "debug cert rejected" is chosen only when enabled
                // is false and the verifier allows the package with these flags.
                String reason = !z2 && CertVerifier.verify(packageName, certData, true, false).allowed
                        ? "debug cert rejected" : "not allowed";
                MessageDigest messageDigest;
                // up to two attempts to obtain a SHA-256 digest
                while (true) {
                    // If both attempts throw or return null, messageDigest stays null and the
                    // following check fails before any hashing.
                    if (i >= 2) {
                        messageDigest = null;
                        break;
                    }
                    try {
                        messageDigest = MessageDigest.getInstance("SHA-256");
                        if (messageDigest != null) {
                            break;
                        }
                    } catch (NoSuchAlgorithmException e) {
                    }
                    i++;
                }
                Checks.checkNotNull(messageDigest);
                // The digest is hex-encoded, the enabled flag appears as atk, and the ver suffix
                // is a fixed literal.
                return reason + ": pkg=" + packageName + ", sha256=" + HexEncoder.encode(messageDigest.digest(certData.certBytes))
                        + ", atk=" + z2 + ", ver=12451000.false";
            }
        }
    }
}
