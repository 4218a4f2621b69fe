/*
 * List view over items that a subclass supplies, where get converts each raw item through a
 * CacheManager so repeated reads reuse the converted result. Change notifications drop stale cache
 * entries and then pass the change to the registered listeners. clearListeners calls onStop once
 * the last listener has been removed.
 */
package unnamed;

import android.util.LruCache;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableCacheList extends AbstractList {
	public final CacheManager converter;
	/**
	 * Copy-on-write lets the listeners be walked while others are added or removed.
	 */
	public final CopyOnWriteArrayList<ListListener> listeners = new CopyOnWriteArrayList<>();

	public ObservableCacheList(ConverterSource converterSource) {
		super();
		converter = new CacheManager(converterSource);
	}

	@Override
	public final Object get(int position) {
		Object obj = getItems().get(position);
		return converter.loadCached(obj);
	}

	@Override
	public final int size() {
		return getItems().size();
	}

	@Override
	public final void clear() {
		getItems().clear();
		notifyListeners();
	}

	public final void notifyChange(ChangeType2 changeType, ChildSnapshot dataSnapshot, int position, int position2) {
		// Changed or removed items must not be served from the cache anymore
		if (changeType == ChangeType2.CHANGED || changeType == ChangeType2.REMOVED)
			((LruCache) converter.state).remove(dataSnapshot.reference.getKey());
		// Eviction happens first, so listeners that read through get see the new value.
		for (ListListener listener : this.listeners)
			listener.onChildChanged(changeType, dataSnapshot, position, position2);
	}

	public final void notifyListeners() {
		for (ListListener listener : this.listeners) {
			listener.getClass();
		}
	}

	public abstract void onStart();

	public void onItemChanged(ChildSnapshot dataSnapshot) {
		notifyListeners();
	}

	public abstract void onStop();

	public abstract ArrayList getItems();

	public final void clearListeners() {
		CopyOnWriteArrayList<ListListener> listenersField = this.listeners;
		for (ListListener listener : listenersField) {
			if (listener == null)
				throw new IllegalArgumentException("Argument cannot be null.");
			// Only the removal that empties a list that was not empty triggers onStop, so onStop
			// runs once per clear.
			boolean z = listenersField.isEmpty();
			listenersField.remove(listener);
			if (listenersField.isEmpty() && !z)
				onStop();
		}
	}
}
