/*
 * Broadcasts adapter change events to every registered observer, casting each one to yx4 and
 * calling the matching callback with the given positions.
 */
package unnamed;

import android.database.Observable;

public final class AdapterDataObservable extends Observable {
    public final boolean hasAnyObserver() {
        return !mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        // Walks the list from last to first, so later registrations hear first, and an observer
        // that unregisters itself during its callback does not make the loop skip the rest.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onChanged();
        }
    }

    public final void dispatchItemMoved(int fromPosition, int toPosition) {
        // Always reports a range of one item, so moving several items takes one call per item.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public final void dispatchItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public final void dispatchStateRestorationPolicyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ((yx4) mObservers.get(i)).onStateRestorationPolicyChanged();
        }
    }
}
