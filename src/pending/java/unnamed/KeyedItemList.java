/*
 * Keeps an ordered list of DataSnapshots that mirrors the children of the host's query. Child
 * added, changed, removed and moved callbacks update that list in place. Each callback finds its
 * position by a linear key search and then reports the change through notifyChange with the new
 * index, plus the old index for moves. onStart registers a child-listener registration for the
 * host's query and adds this list as a listener. onStop undoes that after clearing the items and
 * evicting the converter's LruCache.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyedItemList extends ObservableCacheList implements DatabaseChildListener, ValueEventListener {
    public final ArrayList items;
    public final MixedServiceHelperLib host;

    public KeyedItemList(MixedServiceHelperLib mixedServiceHelper, ConverterSource converterSource) {
        super(converterSource);
        this.host = mixedServiceHelper;
        this.items = new ArrayList();
    }

    @Override // unnamed.DatabaseChildListener
    public final void onCancelled(DatabaseError databaseError) {
        // Cancellation is only fanned out to the registered listeners, and the items are kept.
        // Iterating a CopyOnWriteArrayList works on a snapshot, so listeners may unregister during
        // the loop.
        for (ListListener listener : (CopyOnWriteArrayList<ListListener>) this.listeners) {
            listener.onCancelled(databaseError);
        }
    }

    @Override // unnamed.DatabaseChildListener
    public final void onChildRemoved(DataSnapshot dataSnapshot) {
        // indexOfKey throws IllegalArgumentException when the key is absent, so a removal for an
        // unknown child fails before the list changes.
        int indexOfKey = indexOfKey(dataSnapshot.ref.getKey());
        this.items.remove(indexOfKey);
        notifyChange(ChangeType2.REMOVED, dataSnapshot, indexOfKey, -1);
    }

    @Override // unnamed.DatabaseChildListener
    public final void onChildChanged(DataSnapshot dataSnapshot) {
        int indexOfKey = indexOfKey(dataSnapshot.ref.getKey());
        this.items.set(indexOfKey, dataSnapshot);
        notifyChange(ChangeType2.CHANGED, dataSnapshot, indexOfKey, -1);
    }

    @Override // unnamed.DatabaseChildListener
    public final void onChildAdded(DataSnapshot dataSnapshot, String str) {
        int i = 0;
        // A null previous-sibling key inserts at the front; otherwise the item goes right after
        // that sibling. For example, with keys [a,b,c], adding d after b gives indexOfKey("b")=1,
        // so i=2 and the list becomes [a,b,d,c].
        if (str != null) {
            i = indexOfKey(str) + 1;
        }
        this.items.add(i, dataSnapshot);
        notifyChange(ChangeType2.ADDED, dataSnapshot, i, -1);
    }

    @Override // unnamed.DatabaseChildListener
    public final void onChildMoved(DataSnapshot dataSnapshot, String str) {
        int indexOfKey = indexOfKey(dataSnapshot.ref.getKey());
        // The item is removed before the target is looked up, so the sibling index refers to the
        // shortened list. For example, moving a after c in [a,b,c] gives old index 0 and leaves
        // [b,c]; indexOfKey("c")=1, so i=2, the list becomes [b,c,a] and notifyChange gets 2 and
        // 0.
        this.items.remove(indexOfKey);
        int i = 0;
        if (str != null) {
            i = indexOfKey(str) + 1;
        }
        this.items.add(i, dataSnapshot);
        notifyChange(ChangeType2.MOVED, dataSnapshot, i, indexOfKey);
    }

    @Override // unnamed.ObservableCacheList
    public final ArrayList getItems() {
        return this.items;
    }

    @Override // unnamed.ValueEventListener
    public final void onStart() {
        MixedServiceHelperLib mixedServiceHelper = this.host;
        RequestKey createQuery = mixedServiceHelper.createQuery();
        DatabaseImpl databaseImpl = (DatabaseImpl) mixedServiceHelper.target;
        mixedServiceHelper.addRegistration(new ChildListenerRegistration(databaseImpl, this, createQuery));
        mixedServiceHelper.addListener(this);
    }

    @Override // unnamed.ValueEventListener
    public final void onStop() {
        // Items and cached conversions are dropped before unregistering, so a later onStart
        // rebuilds the list from fresh child events.
        getItems().clear();
        ((LruCache) this.converter.cache).evictAll();
        MixedServiceHelperLib mixedServiceHelper = this.host;
        mixedServiceHelper.removeListener(this);
        RequestKey createQuery = mixedServiceHelper.createQuery();
        DatabaseImpl databaseImpl = (DatabaseImpl) mixedServiceHelper.target;
        // The registration is rebuilt from the same host target, listener and query as in onStart.
        mixedServiceHelper.removeRegistration(new ChildListenerRegistration(databaseImpl, this, createQuery));
    }

    /**
     * Runs a linear scan comparing each snapshot's ref key with equals. It returns the first match
     * and costs O(n) on every child event.
     */
    public final int indexOfKey(String str) {
        ArrayList items = this.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((DataSnapshot) items.get(i)).ref.getKey().equals(str)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Key not found");
    }
}
