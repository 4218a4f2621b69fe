/*
 * A read-only window of size elements that starts at offset inside a parent AbstractImmutableList.
 * It shares the parent's backing array and shifts every index by offset. getOffset and
 * getEndOffset add the parent's own offset, so a nested view resolves to absolute positions in the
 * shared array.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubListView extends AbstractImmutableList {
    public final transient int offset;
    public final transient int size;
    public final AbstractImmutableList parent;

    public SubListView(AbstractImmutableList list, int offset, int size) {
        this.parent = list;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final int getEndOffset() {
        // The end is the absolute start plus size; for example, a parent offset of 1, an offset of
        // 2 and a size of 3 give 6.
        return parent.getOffset() + offset + size;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's size before it is shifted. For example, with
        // offset 2 and size 3, get(1) returns parent.get(3), and get(3) fails the check.
        AppUtilities.checkIndex(index, size);
        return parent.get(index + offset);
    }

    @Override
    public final int getOffset() {
        return parent.getOffset() + offset;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final boolean isSubView() {
        return true;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final AbstractImmutableList subList(int start, int end) {
        AppUtilities.checkRangeIndexes(start, end, size);
        // Bounds are checked against this view and then shifted into the parent, so the result is
        // a view of the parent rather than a view of this view. For example, with offset 2,
        // subList(1, 3) becomes parent.subList(3, 5).
        return parent.subList(start + offset, end + offset);
    }

    @Override
    public final int size() {
        return size;
    }
}
