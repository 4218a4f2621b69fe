/*
 * Immutable empty node set: skip and limit return the shared singleton regardless of argument, and
 * iteration uses the shared empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyNodeSet implements NodeSet, SliceableNodeSet {
    public static final EmptyNodeSet INSTANCE = new EmptyNodeSet();

    @Override
    public final NodeSet skip(int i) {
        return INSTANCE;
    }

    @Override
    public final NodeSet limit(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterators.INSTANCE;
    }
}
