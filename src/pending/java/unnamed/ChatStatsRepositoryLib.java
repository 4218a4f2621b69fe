/*
 * One class serves four unrelated roles through the same four Object fields, and each method casts
 * those fields to the types its role needs, so a field read by the wrong role throws
 * ClassCastException. Built from QueryParams, it is a range filter: store wraps a
 * MultiCallback2Lib filter, comparator is the NodeIndex, and the bounds are NamedNode entries that
 * isInRange, applyChildChange and diffChildren check before delegating to store. As a Task
 * continuation, then expects a RecaptchaAction, FirebaseAuth, site key and MultiListener in store,
 * comparator, startBound and endBound. getInstance fills the fields with four trackers once, and
 * enqueueMessage reads startBound as a message queue and store as a coroutine context.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.PrivacyPolicyValue;
import com.talnotor.iss_free.entity.Story;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The library-internal roles that ChatStatsRepository's first-commit file also held (a query's
 * ranged node filter, the reCAPTCHA fallback continuation, the constraint trackers singleton and
 * the session lifecycle message queue). Nothing in the app starts them: this file stays out of the
 * build (src/pending).
 */
public final class ChatStatsRepositoryLib implements NodeFilter, Continuation {
    /**
     * Set once by getInstance while it holds the class lock; every later call returns this same
     * object.
     */
    public static ChatStatsRepositoryLib instance;
    /**
     * These four fields are untyped because each role keeps different types in them, and every
     * reader casts on use.
     */
    public Object endBound;
    public Object comparator;
    public Object store;
    public Object startBound;

    /**
     * Leaves all four fields null, so then, getStore and enqueueMessage fail until the fields are
     * set; getInstance fills them right after this call.
     */
    public ChatStatsRepositoryLib() {
    }

    /**
     * Valid only on an instance built from QueryParams, where store holds a MultiCallback2Lib.
     */
    @Override
    public MultiCallback2Lib getStore() {
        return (MultiCallback2Lib) store;
    }

    @Override
    public NodeIndex getComparator() {
        return (NodeIndex) comparator;
    }

    /**
     * Orders NamedNode entries with the query's NodeIndex. Example: with bounds at values 10 and
     * 20, a child with value 15 is in range and one with 25 is not.
     */
    public boolean isInRange(NamedNode child) {
        Comparator comparator = (NodeIndex) this.comparator;
        // Both bounds are inclusive: a child equal to startBound or endBound is in range.
        return comparator.compare((NamedNode) startBound, child) <= 0 && comparator.compare(child, (NamedNode) endBound) <= 0;
    }


    /**
     * Always reports the filter as active.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns the old node unchanged; only applyChildChange and diffChildren apply the range.
     */
    @Override
    public IndexedNode applyFilter(IndexedNode oldIndexedNode, OrderedTree snapshotNode) {
        return oldIndexedNode;
    }

    /**
     * Runs after the first attempt of an action: a successful task is rewrapped, a failure for
     * which zzach.zzc returns true starts the enterprise flow, and any other failure is logged and
     * returned as a failed task.
     */
    @Override
    public Object then(Task task) {
        final RecaptchaAction action = (RecaptchaAction) store;
        final FirebaseAuth firebaseAuth = (FirebaseAuth) comparator;
        final String siteKey = (String) startBound;
        final MultiListener executor = (MultiListener) endBound;

        // On success the result is rewrapped in a completed task. Failures other than the fallback
        // case propagate unchanged.
        if (task.isSuccessful()) {
            return Tasks.forResult(task.getResult());
        }

        Exception exception = task.getException();
        // A failed task must carry an exception; a null one stops here instead of reaching
        // zzach.zzc.
        Preconditions2.checkNotNull(exception);

        if (zzach.zzc(exception)) {
            // Level 4 is Log.INFO.
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                Log.i("RecaptchaCallWrapper",
                        "Falling back to recaptcha enterprise flow for " + "action " + String.valueOf(action));
            }

            // Creates and stores the reCAPTCHA client on first use. The assignment happens under
            // the FirebaseAuth lock.
            if (firebaseAuth.h() == null) {
                ApiKeyFormatter key = firebaseAuth.a;
                DexInstallerImpl dexInstaller = new DexInstallerImpl(6);
                ColorQuantizer recaptchaClient = new ColorQuantizer(27, false);
                recaptchaClient.cache = new HashMap();
                recaptchaClient.app = key;
                recaptchaClient.auth = firebaseAuth;
                recaptchaClient.installer = dexInstaller;
                synchronized (firebaseAuth) {
                    firebaseAuth.j = recaptchaClient;
                }
            }

            ColorQuantizer recaptchaValue = firebaseAuth.h();
            // The chain below starts from this task, so the action waits on prepareRecaptcha with
            // siteKey and Boolean.FALSE.
            Task initTask = recaptchaValue.prepareRecaptcha(siteKey, Boolean.FALSE, action);

            // Gets the same site key, client, action and executor, so the second step uses the
            // client that was just prepared.
            CallDispatcher executeTask = new CallDispatcherLib(siteKey, recaptchaValue, action, executor);

            // Initialization runs first, then the action runs through executeTask.
            return initTask.continueWithTask(executor).continueWithTask(executeTask);
        }

        Log.e("RecaptchaCallWrapper", "Initial task failed for action " + action + "with exception - " + exception.getMessage());
        return Tasks.forException(exception);
    }


    /**
     * The class-level lock makes concurrent first calls build only one instance. The charging,
     * low-battery, network and low-storage trackers go into store, comparator, startBound and
     * endBound in that order.
     */
    public static synchronized ChatStatsRepositoryLib getInstance(Context context,
                                                               TaskExecutor serviceDiscovery) {
        // Only the first call's arguments are used. The trackers hold the application context, not
        // the passed context.
        if (instance == null) {
            ChatStatsRepositoryLib repository = new ChatStatsRepositoryLib();
            Context applicationContext = context.getApplicationContext();
            repository.store = new ChargingTracker(applicationContext, serviceDiscovery);
            repository.comparator = new LowBatteryTracker(applicationContext, serviceDiscovery);
            repository.startBound = new NetworkTracker(applicationContext, serviceDiscovery);
            repository.endBound = new LowStorageTracker(applicationContext, serviceDiscovery);
            instance = repository;
        }
        return instance;
    }


    /**
     * Example: with bounds 10 and 20, a child changed to value 25 reaches store as an empty node,
     * so store removes it instead of keeping the new value.
     */
    @Override
    public IndexedNode applyChildChange(IndexedNode oldIndexedNode, DataKey childKey, OrderedTree newChildNode, ResourceId optChangeAncestor, NodeTransformer serverClock, MultiCallbackHandlerLib accumulator) {
        if (!isInRange(new NamedNode(childKey, newChildNode))) {
            // An out-of-range child is written as empty, which drops it from the filtered node.
            newChildNode = EmptyNode.instance;
        }
        return getStore().applyChildChange(oldIndexedNode, childKey, newChildNode, optChangeAncestor, serverClock, accumulator);
    }

    /**
     * Returns the node that store was given, so the caller and the wrapped filter agree on the
     * filtered children.
     */
    @Override
    public IndexedNode diffChildren(IndexedNode oldNode, IndexedNode newNode, MultiCallbackHandlerLib accumulator) {
        IndexedNode filtered;
        // An empty new node gives an empty result. Otherwise priority is stripped and each
        // out-of-range child is blanked in turn.
        if (newNode.node.isEmpty()) {
            EmptyNode indexedNode = EmptyNode.instance;
            filtered = new IndexedNode(indexedNode, (NodeIndex) comparator);
        } else {
            EmptyNode indexNode = EmptyNode.instance;
            OrderedTree filteredNode = newNode.node.updatePriority(indexNode);
            filtered = new IndexedNode(filteredNode, newNode.indexFilter, newNode.children);
            // The loop walks newNode, not filtered, so replacing children in filtered does not
            // disturb the iteration.
            for (NamedNode child : (Iterable<NamedNode>) newNode) {
                if (!isInRange(child)) {
                    filtered = filtered.updateChild(child.name, EmptyNode.instance);
                }
            }
        }
        MultiCallback2Lib query = getStore();
        // The wrapped query sees the filtered node, and the caller gets the same node back.
        query.diffChildren(oldNode, filtered, accumulator);
        return filtered;
    }


    /**
     * Builds the range filter: store wraps a MultiCallback2Lib on the query's index with the value
     * 7, comparator is that index, and each bound becomes an index entry. Example: a start value
     * of 10 with no start name becomes the entry (minKey, 10), so every child whose value is 10
     * passes the lower bound.
     */
    public ChatStatsRepositoryLib(QueryParams queryParams) {
        this.store = new MultiCallback2Lib(queryParams.index, 7);
        NodeIndex index = queryParams.index;
        this.comparator = index;

        NamedNode start;
        if (queryParams.hasStart()) {
            if (!queryParams.hasStart()) {
                throw new IllegalArgumentException("Cannot get index start name if start has not been set");
            }
            DataKey startName = queryParams.indexStartName;
            // A missing start name falls back to the smallest key, so the bound covers every key
            // at the start value.
            if (startName == null) {
                startName = DataKey.minKey;
            }
            NodeIndex startIndex = queryParams.index;
            if (!queryParams.hasStart()) {
                throw new IllegalArgumentException("Cannot get index start value if start has not been set");
            }
            start = startIndex.makeEntry(startName, queryParams.indexStartValue);
        } else {
            // With no start set, the range is open at the bottom.
            start = NamedNode.minNode;
        }
        this.startBound = start;

        NamedNode end;
        if (queryParams.hasEnd()) {
            if (!queryParams.hasEnd()) {
                throw new IllegalArgumentException("Cannot get index end name if start has not been set");
            }
            DataKey endName = queryParams.indexEndName;
            if (endName == null) {
                // A missing end name falls back to the largest key, so the bound covers every key
                // at the end value.
                endName = DataKey.maxKey;
            }
            NodeIndex endIndex = queryParams.index;
            if (!queryParams.hasEnd()) {
                throw new IllegalArgumentException("Cannot get index end value if start has not been set");
            }
            end = endIndex.makeEntry(endName, queryParams.indexEndValue);
        } else {
            // With no end set, the index's largest entry closes the range, so no child fails the
            // upper bound.
            end = queryParams.index.maxEntry();
        }
        this.endBound = end;
    }


    /**
     * Sends the new message together with every message still waiting in the queue, as one batch
     * handed to a MessageSendJob launched in a fresh scope built from store.
     */
    public void enqueueMessage(int messageCode) {
        ArrayList messageList = new ArrayList();

        LinkedBlockingDeque queue = (LinkedBlockingDeque) startBound;
        // Empties the pending queue so earlier messages go out in the same batch, ahead of the new
        // one.
        queue.drainTo(messageList);

        // No target handler is given, and arg1 and arg2 are both 0; only the code tells the
        // message apart.
        Message message = Message.obtain(null, messageCode, 0, 0);
        messageList.add(message);

        CoroutineContextLike scopeContext = (CoroutineContextLike) store;
        HttpUtils.launch(BundledLibraryUtils.createDefaultScope(scopeContext), null, null, new MessageSendJob(this, messageList, null), 3);
    }

    /**
     * Keeps the messages whose what matches, then returns the one with the latest getWhen.
     * Example: whats 1, 2, 1 at times 50, 70, 60, asked for what 1, give the message at time 60.
     */
    public static Message findLatestMessage(ChatStatsRepositoryLib this_, ArrayList arrayList, int what) {
        ArrayList messageList = new ArrayList();
        for (Object obj : arrayList) {
            if (((Message) obj).what == what) {
                messageList.add(obj);
            }
        }

        Iterator iterator = messageList.iterator();
        if (!iterator.hasNext()) {
            return null;
        }

        Object maxByKey = iterator.next();
        // A single match is returned without comparing times.
        if (!iterator.hasNext()) {
            return (Message) maxByKey;
        }

        long length = ((Message) maxByKey).getWhen();
        do {
            Object message2 = iterator.next();
            long when = ((Message) message2).getWhen();
            // Strict comparison keeps the first message among equal times. No match returns null.
            if (length < when) {
                maxByKey = message2;
                length = when;
            }
        } while (iterator.hasNext());

        return (Message) maxByKey;
    }

}
