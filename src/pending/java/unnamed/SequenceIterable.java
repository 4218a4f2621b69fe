/*
 * Iterable holding a SnapshotNode and an Iterator; each iterator() call returns a new
 * IteratorAdapter over this object with code 6.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
    public final SnapshotNode source;
    public final Iterator iterator;

    public SequenceIterable(SnapshotNode snapshot, Iterator it) {
        this.source = snapshot;
        this.iterator = it;
    }

    @Override
    public final Iterator iterator() {
        return new IteratorAdapter(this, 6);
    }
}
