/*
 * Keeps an ordered in-memory list of message snapshots for one database query and tells registered
 * listeners about each change, with its type and index. onStart registers this object for the
 * query's child events and as a value listener; onStop clears the list and unregisters both. Items
 * are found by key: onChildAdded removes the matching item, onChildChanged replaces it, and
 * onChildMoved appends a new message whose email is not currentUserEmail. Whole-value changes only
 * call notifyListeners.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.util.LruCache;

import com.talnotor.iss_free.entity.FriendlyMessage;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseChildList extends ObservableCacheList<ChildSnapshot>
        implements DatabaseChildListener, ValueEventListener {

    public final ChildQuery query;
    public final ArrayList<ChildSnapshot> items = new ArrayList<>();
    /**
     * Checked against each candidate's email in onChildMoved; when NasaPlusSorter.textEquals
     * reports a match, the message is not added.
     */
    public String currentUserEmail;

    /**
     * Creates a new child list for the supplied query.
     */
    public FirebaseChildList(ChildQuery query, ErrorHandler errorHandler) {
        super(errorHandler);

        this.query = query;
    }

    // Events from Firebase
    @Override
    public void onCancelled(QueryError error) {
        // Forward the error to every registered listener.
        for (ListListener listener : (CopyOnWriteArrayList<ListListener>) listeners) {
            // A CopyOnWriteArrayList is iterated over a snapshot, so a listener that unregisters
            // inside onError does not disturb the loop.
            listener.onError(error);
        }
    }

    @Override
    public void onChildAdded(ChildSnapshot snapshot) {
        try {
            // getIndexForKey throws for an absent key, and the empty catch turns that into a
            // silent no-op with no notification.
            int index = getIndexForKey(snapshot.reference.getKey());
            items.remove(index);

            // The item is removed before notifyChange, so listeners see the list without it at the
            // reported index.
            notifyChange(ChangeType2.REMOVED, snapshot, index, -1);

            IssLiveUtils.logDebug("FirebaseArray", "onChildRemoved. Index:" + index);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChildChanged(ChildSnapshot snapshot) {
        IssLiveUtils.logDebug("FirebaseArray", "onChildChanged");

        try {
            int index = getIndexForKey(snapshot.reference.getKey());
            // Replaced in place, so the item keeps its position: key b at index 1 stays at 1, and
            // CHANGED reports 1.
            items.set(index, snapshot);

            notifyChange(ChangeType2.CHANGED, snapshot, index, -1);

            IssLiveUtils.logDebug("FirebaseArray", "onChildChanged. Index:" + index);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChildRemoved(ChildSnapshot snapshot, String previousChildName) {

    }

    @Override
    public void onChildMoved(ChildSnapshot snapshot, String previousChildName) {
        IssLiveUtils.logDebug("FirebaseArray", "onChildAdded");

        try {
            String itemKeyToAdd = snapshot.reference.getKey();

            int itemIndex = -1;

            // A linear scan by key; a snapshot whose key is already present is dropped, not added
            // again.
            for (int i = 0; i < items.size(); i++) {
                String itemKey = items.get(i).reference.getKey();

                if (itemKey.equals(itemKeyToAdd)) {
                    itemIndex = i;
                    break;
                }
            }

            if (itemIndex >= 0) {
                // the message is already in the list. don't add it again.
                return;
            }

            // Snapshots that do not map to a FriendlyMessage with an email are skipped with no
            // notification.
            FriendlyMessage eventMessage = (FriendlyMessage) snapshot.getValue(FriendlyMessage.class);
            if (eventMessage == null || eventMessage.getEmail() == null) {
                return;
            }
            if (NasaPlusSorter.textEquals(currentUserEmail, eventMessage.getEmail())) {
                return;
            }

            ArrayList<ChildSnapshot> items = this.items;
            // Appended at the end. With keys a and b present, a new c lands at index 2, and ADDED
            // reports 2.
            items.add(snapshot);

            int index = items.indexOf(snapshot);
            notifyChange(ChangeType2.ADDED, snapshot, index, -1);

            IssLiveUtils.logDebug("FirebaseArray", "onChildAdded. Index:" + index);
        } catch (Exception e) {
            // Unlike the other child callbacks, failures here go to CrashReporter instead of being
            // swallowed.
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public ArrayList<ChildSnapshot> getItems() {
        return items;
    }

    @Override
    public void onItemChanged(ChildSnapshot snapshot) {
        IssLiveUtils.logDebug("FirebaseArray", "onDataChange");

        // A whole-value change notifies all listeners and does not touch items.
        notifyListeners();
    }

    @Override
    public void onStart() {
        ChildQuery query = this.query;
        QueryDescriptor descriptor = query.createQuery();
        // Registers this list for child events on the query target, then also adds it as a value
        // listener.
        ChildEventRegistration registration = new ChildEventRegistration((SyncRepo) query.target, this, descriptor);
        query.addRegistration(registration);

        query.addListener(this);
    }

    @Override
    public void onStop() {
        // The items are cleared and the converter cache emptied before unregistering, with no
        // removal notifications sent.
        getItems().clear();

        ((LruCache) converter.cache).evictAll();

        ChildQuery query = this.query;
        query.removeListener(this);
        QueryDescriptor descriptor = query.createQuery();
        // Removal passes a newly built registration made from the same target, listener and
        // descriptor as in onStart.
        ChildEventRegistration registration = new ChildEventRegistration((SyncRepo) query.target, this, descriptor);
        query.removeRegistration(registration);
    }

    /**
     * Returns the index of the first item whose key equals key, scanning from the front. If none
     * matches, it throws IllegalArgumentException, which the child callbacks rely on to skip
     * unknown keys.
     */
    public int getIndexForKey(String key) {
        int index = 0;

        for (ChildSnapshot snapshot : items) {
            if (snapshot.reference.getKey().equals(key)) {
                return index;
            } else {
                index++;
            }
        }

        throw new IllegalArgumentException("Key not found");
    }
}
