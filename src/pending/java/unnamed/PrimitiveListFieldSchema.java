/*
 * Reads and replaces repeated fields of lite protobuf messages by raw offset through UnsafeAccess.
 * makeImmutable freezes the stored list by clearing isMutable, mutableListAt swaps in a writable
 * copy before callers add to it, and mergeLists appends the other message's items.
 */
package unnamed;

import java.util.List;

public final class PrimitiveListFieldSchema extends ListSchema {
    @Override
    public final void makeImmutable(long offset, Object message) {
        ((AbstractList2) ((MutableCopyableList) UnsafeAccess.accessor.getObject(offset, message))).isMutable = false;
    }

    @Override
    public final void mergeLists(androidx.datastore.preferences.protobuf.GeneratedMessageLite message,
            androidx.datastore.preferences.protobuf.GeneratedMessageLite other, long offset) {
        List merged;
        FieldAccessor accessor = UnsafeAccess.accessor;
        MutableCopyableList mutableCopyableList = (MutableCopyableList) accessor.getObject(offset, message);
        List mutableCopyableList2 = (MutableCopyableList) accessor.getObject(offset, other);
        int size = mutableCopyableList.size();
        int size2 = mutableCopyableList2.size();
        // When both lists have items, a frozen list is copied first with room for both; sizes 3
        // and 2 give capacity 5.
        if (size > 0 && size2 > 0) {
            if (!((AbstractList2) mutableCopyableList).isMutable) {
                mutableCopyableList = mutableCopyableList.mutableCopyWithCapacity(size2 + size);
            }
            mutableCopyableList.addAll(mutableCopyableList2);
        }
        // If this message's list is empty, the other message's list object itself is stored, so
        // both messages then hold the same list.
        if (size > 0) {
            merged = mutableCopyableList;
        } else {
            merged = mutableCopyableList2;
        }
        UnsafeAccess.putObject(message, offset, merged);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        MutableCopyableList mutableCopyableList = (MutableCopyableList) UnsafeAccess.accessor.getObject(offset, message);
        if (!((AbstractList2) mutableCopyableList).isMutable) {
            int size = mutableCopyableList.size();
            // An empty frozen list gets capacity 10, otherwise twice its size, so 4 items give 8;
            // the copy is written back so later calls reuse it.
            int i = 10;
            if (size != 0) {
                i = size * 2;
            }
            mutableCopyableList = mutableCopyableList.mutableCopyWithCapacity(i);
            UnsafeAccess.putObject(message, offset, mutableCopyableList);
        }
        return mutableCopyableList;
    }
}
