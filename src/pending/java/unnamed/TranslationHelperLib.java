/*
 * One class serves several unrelated roles, and each role gives its own meaning to the four
 * untyped fields. As a loader registry, translateUrl lists entries, context holds the entries
 * being built and factory is a pool. As a fragment store, translateUrl is the added list, locale
 * the active map, context the saved-state map and factory a retainer. As a transaction result,
 * they hold the database, path, pending entries and target. As a channel sender, a task queue, a
 * rollout builder or a split scanner they hold other values again. Calling a method on an instance
 * built for another role fails with ClassCastException.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Registry;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.entity.TranslatedText;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import kotlinx.coroutines.channels.ClosedSendChannelException;

import org.json.JSONArray;

// Holds the roles of TranslationHelper that only bundled library code starts (Glide's model loader
// registry, the fragment store, a database transaction result, a rollout builder, a channel sender,
// a task queue and a split-APK scanner).
public final class TranslationHelperLib implements ResultListener2, ZipEntryScanner {
   public static final CombinedLoaderFactory defaultFactory = new CombinedLoaderFactory(2);
   /**
    * Returned by buildLoader when nothing matched but a matching entry was skipped because it was
    * already being built.
    */
   public static final EmptyLoader emptyLoader = new EmptyLoader(2);
   public Object factory;
   public Object translateUrl;
   public Object locale;
   public Object context;

   /**
    * locale is declared as a Collection here, so a role that needs a String or a Task in locale
    * has to use the no-argument constructor and set the fields directly.
    */
   public TranslationHelperLib(Object factory, Object translateUrl, Collection locale, Object context) {
      this.factory = factory;
      this.translateUrl = translateUrl;
      this.locale = locale;
      this.context = context;
   }

   /**
    * Leaves every field null; buildRollout reports each one that is still null when it runs.
    */
   public TranslationHelperLib() {
   }

   // -- ZipEntryScanner implementation --

   @Override
   public void scanZipFile(ZipFile zipFile, HashSet outEntryPaths) throws IOException {
       // The extractor collects entry paths from the split file. The zipFile argument is not read
       // here.
       ExtractCallback callback = new ExtractCallback(this, 19);
       ((SplitExtractor) factory).extract((SplitFile) translateUrl, outEntryPaths, callback);
   }

   /**
    * Duplicates are rejected. The list itself is the lock shared with getAddedFragments.
    */
   public void addFragment(FragmentNode fragment) {
      if (((ArrayList) translateUrl).contains(fragment)) {
         throw new IllegalStateException("Fragment already added: " + fragment);
      }
      synchronized ((ArrayList) translateUrl) {
         ((ArrayList) translateUrl).add(fragment);
      }
      // The flag is set only after the fragment is in the list, so a duplicate that throws above
      // never gets it.
      fragment.added = true;
   }

   /**
    * Synchronized on this, the same monitor as buildLoader, buildLoaders and getDataClasses, so a
    * registration never interleaves with a lookup.
    */
   public synchronized void addLoader(Class modelClass, Class dataClass, LoaderFactory loaderFactory) {
      LoaderEntry entry = new LoaderEntry(modelClass, dataClass, loaderFactory);
      ArrayList entries = (ArrayList) this.translateUrl;
      // Appends, so loaders are built in registration order.
      entries.add(entries.size(), entry);
   }

   /**
    * Lists every missing field in one message. With only the key and version unset, the message is
    * "Missing required properties: parameterKey templateVersion".
    */
   public RolloutRecord buildRollout() {
      String missing;
      if ((RolloutVariant) translateUrl == null) {
         missing = " rolloutVariant";
      } else {
         missing = "";
      }
      if ((String) locale == null) {
         missing = missing.concat(" parameterKey");
      }
      if ((String) context == null) {
         missing = missing + " parameterValue";
      }
      if ((Long) factory == null) {
         missing = missing + " templateVersion";
      }
      if (!missing.isEmpty()) {
         throw new IllegalStateException("Missing required properties:".concat(missing));
      }
      return new RolloutRecord((RolloutVariant) translateUrl, (String) locale, (String) context, (Long) factory);
   }

   /**
    * Several matches are combined and one match is returned alone. With no match it throws, unless
    * an entry was skipped as in progress, in which case the empty loader is returned.
    */
   public synchronized Loader buildLoader(Class modelClass, Class dataClass) {
      // The context set marks entries whose factory is building right now. Example: if the entry
      // for (A, B) has a factory that itself asks for (A, B), the inner call skips that entry,
      // finds nothing else, sees skippedInUse and returns the empty loader instead of recursing
      // forever.
      try {
         ArrayList loaders = new ArrayList<>();
         ArrayList entries = (ArrayList) this.translateUrl;
         int size = entries.size();
         boolean skippedInUse = false;
         int index = 0;
         while (index < size) {
            Object item = entries.get(index);
            index++;
            LoaderEntry entry = (LoaderEntry) item;
            // Entries already being built are skipped to avoid recursion
            if (((HashSet) context).contains(entry)) {
               skippedInUse = true;
               continue;
            }
            // Matching uses isAssignableFrom, so an entry registered for Object.class matches any
            // model class, and a request for String.class matches both a String entry and an
            // Object entry.
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
               ((HashSet) context).add(entry);
               loaders.add(entry.factory.build(this));
               ((HashSet) context).remove(entry);
            }
         }
         if (loaders.size() > 1) {
            return new CombinedLoader(1, loaders, (ThrowableListPool) factory);
         }
         if (loaders.size() == 1) {
            return (Loader) loaders.get(0);
         }
         if (!skippedInUse) {
            throw new Registry.NoModelLoaderAvailableException("Failed to find any ModelLoaders for model: " + modelClass
                  + " and data: " + dataClass);
         }
         return emptyLoader;
      } catch (Throwable e) {
         ((HashSet) context).clear();
         throw e;
      }
   }

   /**
    * Matches on model class only, and returns an empty list instead of throwing.
    */
   public synchronized ArrayList buildLoaders(Class modelClass) {
      try {
         ArrayList loaders = new ArrayList<>();
         ArrayList entries = (ArrayList) this.translateUrl;
         int size = entries.size();
         int index = 0;
         while (index < size) {
            Object item = entries.get(index);
            index++;
            LoaderEntry entry = (LoaderEntry) item;
            // No flag is recorded here, so entries that are in progress are left out without any
            // trace, and an empty result is returned instead of an exception.
            if (((HashSet) context).contains(entry) || !entry.modelClass.isAssignableFrom(modelClass)) {
               continue;
            }
            ((HashSet) context).add(entry);
            loaders.add(entry.factory.build(this));
            ((HashSet) context).remove(entry);
         }
         return loaders;
      } catch (Throwable e) {
         ((HashSet) context).clear();
         throw e;
      }
   }

   /**
    * Looks only at the top-level active map and does not search child managers.
    */
   public FragmentNode findActiveFragment(String who) {
      // An id that was never active and an id cleared by makeInactive both return null.
      androidx.fragment.app.e manager = (androidx.fragment.app.e) ((HashMap) locale).get(who);
      if (manager != null) {
         return manager.c;
      }
      return null;
   }

   /**
    * Searches each active fragment, then recursively its child managers. The first match wins, in
    * HashMap iteration order.
    */
   public FragmentNode findFragmentByWho(String who) {
      for (androidx.fragment.app.e manager : (Collection<androidx.fragment.app.e>) ((HashMap) this.locale).values()) {
         if (manager != null) {
            FragmentNode fragment = manager.c;
            // When the top-level fragment does not match, the search descends into its child
            // store, so the search is depth-first down each branch.
            if (!who.equals(fragment.who)) {
               fragment = fragment.childManager.fragmentStore.findFragmentByWho(who);
            }
            if (fragment != null) {
               return fragment;
            }
         }
      }
      return null;
   }

   // -- ResultListener2 implementation --

   @Override
   public void onResult(String errorCode, String errorMessage) {
       DatabaseError dbError = DatabaseImpl.makeError(errorCode, errorMessage);
       ResourceId resourcePath = (ResourceId) translateUrl;
       DatabaseImpl dbImpl = (DatabaseImpl) factory;
       // The transaction is checked before any entry's state is changed.
       DatabaseImpl.verifyTransaction(dbImpl, "Transaction", resourcePath, dbError);
       List affectedPaths = new ArrayList();

       if (dbError == null) {
           List changeEvents = new ArrayList();
           Iterator entryIterator = ((List) locale).iterator();
           while (entryIterator.hasNext()) {
               PendingEntry entry = (PendingEntry) entryIterator.next();
               // Each completed entry acknowledges its write, and the events that acknowledgement
               // produces are gathered in affectedPaths.
               entry.status = PendingState.COMPLETED;
               affectedPaths.addAll(dbImpl.serverSyncTree.ackUserWrite(entry.writeId, false, false, dbImpl.serverClock));
               Node updatedNode = entry.node;
               DatabaseReference ref = new DatabaseReference((DatabaseImpl) context, entry.path);
               IndexedNode indexedNode = IndexedNode.forNode(updatedNode);
               DataSnapshot snapshot = new DataSnapshot(ref, indexedNode);
               // Per-entry completion events are only collected here and are posted after the
               // queue has been pruned and the ready transactions sent.
               changeEvents.add(new SequentialExecutorWorkerLib(entry, snapshot, false, 20));
               // The listener registered for the entry's path is removed now that the entry has
               // completed.
               dbImpl.removeEventCallback(new ListenerTask(dbImpl, entry.listener, RequestKey.forPath(entry.path)));
           }

           // The subtree at the path is pruned first, then the whole queue tree, before any ready
           // transactions are sent.
           dbImpl.pruneCompletedTransactions(dbImpl.transactionQueueTree.subtree(resourcePath));
           MultiHandler handler = dbImpl.transactionQueueTree;
           dbImpl.pruneCompletedTransactions(handler);
           dbImpl.sendReadyTransactions(handler);
           ((DatabaseImpl) context).postEvents(affectedPaths);

           int k = 0;
           while (k < changeEvents.size()) {
               dbImpl.postEvent((Runnable) changeEvents.get(k));
               k++;
           }
       } else {
           // Code -1 reruns entries unless they were already sent needing abort. Any other error
           // aborts every entry with that error.
           if (dbError.code == -1) {
               Iterator runIterator = ((List) locale).iterator();
               while (true) {
                   if (!runIterator.hasNext()) {
                       break;
                   }
                   PendingEntry entry = (PendingEntry) runIterator.next();
                   if (entry.status == PendingState.SENT_NEEDS_ABORT) {
                       entry.status = PendingState.NEEDS_ABORT;
                   } else {
                       entry.status = PendingState.RUN;
                   }
               }
           } else {
               Iterator abortIterator = ((List) locale).iterator();
               while (abortIterator.hasNext()) {
                   PendingEntry entry = (PendingEntry) abortIterator.next();
                   entry.status = PendingState.NEEDS_ABORT;
                   entry.abortReason = dbError;
               }
           }
           // Both error branches end here, and the rerun acts on the statuses just assigned.
           dbImpl.rerunTransactions(resourcePath);
       }
   }

   /**
    * Null slots left by makeInactive are skipped.
    */
   public ArrayList getActiveStateManagers() {
      ArrayList managers = new ArrayList<>();
      // A key whose value makeInactive set to null is skipped, so the result can be shorter than
      // the map.
      for (androidx.fragment.app.e manager : (Collection<androidx.fragment.app.e>) ((HashMap) locale).values()) {
         if (manager != null) {
            managers.add(manager);
         }
      }
      return managers;
   }

   /**
    * Unlike getActiveStateManagers, a null slot adds null, so the size equals the map's value
    * count.
    */
   public ArrayList getActiveFragments() {
      ArrayList fragments = new ArrayList<>();
      for (androidx.fragment.app.e manager : (Collection<androidx.fragment.app.e>) ((HashMap) locale).values()) {
         if (manager != null) {
            fragments.add(manager.c);
            continue;
         }
         fragments.add(null);
      }
      return fragments;
   }

   /**
    * Each data class appears once, in the order of its first matching entry.
    */
   public synchronized ArrayList getDataClasses(Class modelClass) {
      ArrayList dataClasses = new ArrayList<>();
      ArrayList entries = (ArrayList) this.translateUrl;
      int size = entries.size();
      int index = 0;
      while (index < size) {
         Object item = entries.get(index);
         index++;
         LoaderEntry entry = (LoaderEntry) item;
         // The duplicate check comes first. Example: entries String→InputStream,
         // Object→InputStream and String→File, queried with String, give [InputStream, File].
         if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
            dataClasses.add(entry.dataClass);
         }
      }
      return dataClasses;
   }

   /**
    * Returns a copy so callers can iterate while fragments are added. When empty, it returns the
    * shared immutable empty list.
    */
   public List getAddedFragments() {
      // The emptiness check runs before the lock is taken; only the copy is made under the lock.
      if (((ArrayList) translateUrl).isEmpty()) {
         return Collections.EMPTY_LIST;
      }
      synchronized ((ArrayList) translateUrl) {
         return new ArrayList<>((ArrayList) translateUrl);
      }
   }

   /**
    * An id that is already active is left untouched. A retain change made while detached is
    * applied now and its flag reset.
    */
   public void makeActive(androidx.fragment.app.e manager) {
      FragmentNode fragment = manager.c;
      String who = fragment.who;
      HashMap active = (HashMap) this.locale;
      // Returning here keeps the manager already stored for this id, and the new fragment's
      // pending retain change is not applied.
      if (active.get(who) != null) {
         return;
      }
      active.put(fragment.who, manager);
      if (fragment.retainChangedWhileDetached) {
         if (fragment.retainInstance) {
            ((FragmentRetainer) factory).addRetained(fragment);
         } else {
            ((FragmentRetainer) factory).removeRetained(fragment);
         }
         fragment.retainChangedWhileDetached = false;
      }
      // Logging only happens when the host's logging check passes for level 2.
      if (FragmentHostManager.isLoggingEnabled(2)) {
         Log.v("FragmentManager", "Added fragment to active set " + fragment);
      }
   }

   /**
    * Only clears the slot if it still holds this same manager. The key stays mapped to null rather
    * than being removed.
    */
   public void makeInactive(androidx.fragment.app.e manager) {
      FragmentNode fragment = manager.c;
      // The retainer entry is removed before the identity check, so this happens even when the
      // slot holds a different manager.
      if (fragment.retainInstance) {
         ((FragmentRetainer) factory).removeRetained(fragment);
      }
      HashMap active = (HashMap) this.locale;
      // The comparison is by identity, and put returns the previous value, so the message is
      // logged only when this exact manager was in the slot.
      if (active.get(fragment.who) == manager && (androidx.fragment.app.e) active.put(fragment.who, null) != null
            && FragmentHostManager.isLoggingEnabled(2)) {
         Log.v("FragmentManager", "Removed fragment from active set " + fragment);
      }
   }

   /**
    * Any failed send throws the channel's close cause, or ClosedSendChannelException when there is
    * none.
    */
   public void send(ChannelEvent event) {
      try {
         // The result is checked in order: a failed result throws, an unexpected result throws,
         // and anything else counts as sent.
         Object result = ((EventChannel) context).trySend(event);
         boolean failed = result instanceof FailedResult;
         Throwable cause = null;
         if (failed) {
            FailedResult closed;
            if (SharedHelpers.isClosed(result)) {
               closed = (FailedResult) result;
            } else {
               closed = null;
            }
            if (closed != null) {
               cause = closed.cause;
            }
            throw cause == null ? new ClosedSendChannelException("Channel was closed normally") : cause;
         }
         if (result instanceof UnexpectedResult) {
            throw new IllegalStateException("Check failed.");
         }
         // Only the first pending event starts the drain job
         if (((AtomicInteger) factory).getAndIncrement() == 0) {
            DrainJob job = new DrainJob(this, null);
            CommonUtils.launch((TaskScope) translateUrl, null, null, job, 3);
         }
      } catch (Throwable thrown) {
         // Every throwable, checked ones included, leaves unchanged and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A null bundle removes the key. Returns the bundle previously stored under the key.
    */
   public Bundle putSavedState(Bundle bundle, String key) {
      // HashMap returns the previous mapping or null, so a first store returns null and removing a
      // missing key returns null.
      HashMap saved = (HashMap) this.context;
      if (bundle != null) {
         return (Bundle) saved.put(key, bundle);
      }
      return (Bundle) saved.remove(key);
   }

   /**
    * Serialises work: each callable continues from the current tail, and the tail is replaced
    * under the lock so the next submission waits for this one.
    */
   public Task submit(Callable callable) {
      // submit and submitTask lock the same object, so reading the tail and replacing it happen as
      // one step.
      synchronized (this.context) {
         Task task = ((Task) locale).continueWith((ExecutorService) translateUrl, new CallableContinuation(callable, 5));
         DiscardContinuation discard = new DiscardContinuation(6);
         // The caller receives the callable's own task, while the stored tail is a further
         // continuation of it that the next submission chains onto.
         locale = task.continueWith((ExecutorService) translateUrl, discard);
         return task;
      }
   }

   /**
    * Like submit, but the callable's returned Task must finish before the chain moves on.
    */
   public Task submitTask(Callable callable) {
      synchronized (this.context) {
         // continueWithTask makes the chain wait until the Task returned by the callable
         // completes, not just until the callable returns.
         Task task = ((Task) locale).continueWithTask((ExecutorService) translateUrl, new CallableContinuation(callable, 5));
         DiscardContinuation discard = new DiscardContinuation(6);
         locale = task.continueWith((ExecutorService) translateUrl, discard);
         return task;
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so any throwable is thrown as it is; the RuntimeException return
      // type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
