package unnamed;

import java.util.Objects;

/**
 * Read-only list whose items sit in every second slot of a shared array, starting at offset. Size
 * is the item count, not the slot count.
 */
public final class RegularImmutableList extends AbstractImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public RegularImmutableList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    // Always a view over part of a shared backing array.
    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        // Checks only against length, so valid indexes are 0 to length-1. For example, index 3
        // with offset 1 reads slot 7.
        AppUtilities.checkIndex(index, this.length);
        // Reads every second slot of the backing array, starting at offset.
        Object obj = this.elements[index + index + this.offset];
        // A null slot throws instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }
}
