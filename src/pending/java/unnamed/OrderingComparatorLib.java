// Holds the OrderingComparator modes that only bundled library code starts (Realtime Database child changes, MaterialButtonToggleGroup); stays out of the build.
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Orders two objects in one of two ways chosen by mode: mode 1 compares database child changes
 * through the target's node comparator, and any other mode compares buttons of a toggle group. The
 * target's type must match the mode, or the casts in compare throw ClassCastException.
 */
public final class OrderingComparatorLib implements Comparator {

    /**
     * Only the value 1 gets its own branch; every other value, including 0 and negatives, takes
     * the button ordering.
     */
    public final int mode;
    /**
     * Holds a GoogleMapWrapper whose comparator field is a NodeComparator in mode 1, and the
     * MaterialButtonToggleGroup in every other mode.
     */
    public final Object target;

    public OrderingComparatorLib(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object object1, Object object2) {

        switch (mode) {
            case 1:
                ChildChange a1 = (ChildChange) object1;
                ChildChange b1 = (ChildChange) object2;

                boolean bothKeysPresent = a1.key != null && b1.key != null;

                // Both changes must carry a key; the keys are paired with their node's tree and
                // ordered by the target's comparator.
                Assertions.check(bothKeysPresent);
                SortKey aKey = SortKey.NONE;
                OrderedTree aTree = a1.node.tree;
                DataKey aKey1 = a1.key;
                aKey = new SortKey(aKey1, aTree);
                OrderedTree bTree = b1.node.tree;
                DataKey bKey1 = b1.key;
                SortKey bKey2 = new SortKey(bKey1, bTree);

                // Each change becomes a SortKey pairing its key with its node's tree, so the order
                // of the changes is the sign the node comparator returns for those two pairs.
                return ((NodeComparator) ((GoogleMapWrapper) this.target).comparator).compare(aKey, bKey2);
            default:
                MaterialButton a2 = (MaterialButton) object1;
                MaterialButton b2 = (MaterialButton)object2;

                // false sorts before true, so unchecked buttons come first, then unpressed ones,
                // then the rest by position in the group.
                int result1 = Boolean.valueOf(a2.isChecked()).compareTo(Boolean.valueOf(b2.isChecked()));

                if(result1 != 0) {
                    return result1;
                }

                result1 = Boolean.valueOf(a2.isPressed()).compareTo(Boolean.valueOf(b2.isPressed()));

                if(result1 != 0) {
                    return result1;
                }

                ViewGroup group = (MaterialButtonToggleGroup) this.target;

                // A tie on both flags falls back to child position: indices 2 and 5 give a
                // negative result, so the earlier child sorts first. A button not in the group
                // gets index -1 and sorts ahead of all children.
                return Integer.valueOf(group.indexOfChild(a2)).compareTo(group.indexOfChild(b2));
        }

    }
}
