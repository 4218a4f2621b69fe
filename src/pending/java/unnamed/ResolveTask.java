/*
 * Removes one listener registration, or every registration at a path for a default key, from the
 * request cache and decides which server listens to stop or restart. It edits the bucket in
 * cache.tree, deactivates removed keys in cache.store, starts or stops listening through
 * cache.dispatcher, and clears keyToTag and tagToKey, returning the cancel events produced by the
 * removals.
 */
package unnamed;


import com.google.firebase.database.DatabaseError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ResolveTask implements Callable {
  public final RequestCache cache;
  public final RequestKey key;
  public final ExecutionContext context;
  public final DatabaseError error;
  public final boolean discardResult;

  public ResolveTask(RequestCache cache, RequestKey key, ExecutionContext context, DatabaseError error, boolean discardResult) {
    this.cache = cache;
    this.key = key;
    this.context = context;
    this.error = error;
    this.discardResult = discardResult;
  }

  @Override
  public final Object call() {
    RequestKey key = this.key;
    DataKey path = key.path;
    RequestCache cache = this.cache;
    KeyBucket bucket = (KeyBucket) cache.tree.get(path);
    ArrayList events = new ArrayList<>();
    // No bucket, or for a filtered key no matching view, means nothing is registered, so an empty
    // list returns with no state touched.
    if (bucket == null) {
      return events;
    }
    if (!key.isDefault() && bucket.viewFor(key) == null) {
      return events;
    }
    ArrayList removed = new ArrayList<>();
    ArrayList cancelEvents = new ArrayList<>();
    // Captured before removal so the check below can detect the bucket losing its complete state.
    boolean hadComplete = bucket.isComplete();
    boolean isDefault = key.isDefault();
    HashMap entries = bucket.entries;
    DatabaseError error = this.error;
    ExecutionContext context = this.context;
    if (isDefault) {
      Iterator iterator = entries.entrySet().iterator();
      while (iterator.hasNext()) {
        PendingEntry entry = (PendingEntry) ((Map.Entry) iterator.next()).getValue();
        cancelEvents.addAll(entry.removeRegistration(context, error));
        if (entry.registrations.isEmpty()) {
          iterator.remove();
          RequestKey entryKey = entry.key;
          // Only filtered keys are collected here; an unfiltered key enters removed only through
          // the completeness check below.
          if (!entryKey.params.isUnfiltered()) {
            removed.add(entryKey);
          }
        }
      }
    } else {
      RequestParams params = key.params;
      PendingEntry entry = (PendingEntry) entries.get(params);
      if (entry != null) {
        cancelEvents.addAll(entry.removeRegistration(context, error));
        if (entry.registrations.isEmpty()) {
          entries.remove(params);
          RequestKey entryKey = entry.key;
          if (!entryKey.params.isUnfiltered()) {
            removed.add(entryKey);
          }
        }
      }
    }
    if (hadComplete && !bucket.isComplete()) {
      removed.add(RequestKey.forPath(key.path));
    }
    // An empty bucket is pruned so the path no longer has an entry in the tree.
    if (entries.isEmpty()) {
      cache.tree = cache.tree.remove(path);
    }
    boolean removingDefault = false;
    for (int i = 0; i < removed.size(); i++) {
      RequestKey removedKey = (RequestKey) removed.get(i);
      cache.store.deactivate(removedKey);
      removingDefault = removingDefault || removedKey.params.isUnfiltered();
    }
    // With discardResult the store is already updated, but listeners and tag maps stay unchanged
    // and null is returned.
    if (discardResult) {
      return null;
    }
    // Check whether a complete bucket on the path or above still covers this location
    NodeMap node = cache.tree;
    Object nodeValue = node.value;
    boolean covered = nodeValue != null && ((KeyBucket) nodeValue).isComplete();
    // Walks from the root down the path; covered turns true at the first complete bucket, and the
    // loop stops there or where the tree has no deeper nodes.
    ElementIterator segments = new ElementIterator(path);
    while (segments.hasNext()) {
      node = node.child((KeySegment) segments.next());
      if (!covered) {
        Object childValue = node.value;
        covered = childValue != null && ((KeyBucket) childValue).isComplete();
      }
      if (covered || node.isEmpty()) {
        break;
      }
    }
    Dispatcher dispatcher = cache.dispatcher;
    // Only when a default key was removed and nothing on the path is complete do the remaining
    // entries below get their own listeners, each with a new MultiHandler and its tag.
    if (removingDefault && !covered) {
      // Restart listening for the entries below this location
      NodeMap subtree = cache.tree.subtree(path);
      if (!subtree.isEmpty()) {
        ArrayList subtreeEntries = new ArrayList<>();
        RequestCache.collectEntries(subtree, subtreeEntries);
        for (int i = 0; i < subtreeEntries.size(); i++) {
          PendingEntry entry = (PendingEntry) subtreeEntries.get(i);
          MultiHandler handler = new MultiHandler(cache, entry);
          dispatcher.startListening(RequestCache.normalize(entry.key), (Callback) handler.tag, handler, handler);
        }
      }
    }
    // Stops listening only when not covered, something was removed and no error was passed; with a
    // removed default, one stop on the normalized path key replaces the per-key stops.
    if (!covered && !removed.isEmpty() && error == null) {
      if (removingDefault) {
        dispatcher.stopListening(RequestCache.normalize(key));
      } else {
        for (int i = 0; i < removed.size(); i++) {
          RequestKey removedKey = (RequestKey) removed.get(i);
          // Here removed holds only filtered keys, since the path key added above would have set
          // removingDefault, so each must still have a tag.
          Assertions.check(cache.tagFor(removedKey) != null);
          dispatcher.stopListening(RequestCache.normalize(removedKey));
        }
      }
    }
    // Tag maps are cleared last because the stop loop above still looks tags up with tagFor.
    for (int i = 0; i < removed.size(); i++) {
      RequestKey removedKey = (RequestKey) removed.get(i);
      if (!removedKey.params.isUnfiltered()) {
        Callback tag = cache.tagFor(removedKey);
        Assertions.check(tag != null);
        cache.keyToTag.remove(removedKey);
        cache.tagToKey.remove(tag);
      }
    }
    return cancelEvents;
  }
}
