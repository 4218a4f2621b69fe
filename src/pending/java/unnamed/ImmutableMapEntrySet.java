/*
 * Read-only entry-set view over an ArrayBackedMap, with its entries array and size fixed at
 * construction. Iteration and copying go through an EntryListView. That view is created on first
 * need and kept in the inherited asListCache field, so later calls reuse it. Membership is
 * answered by looking the entry's key up in the map rather than by scanning entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends BaseImmutableSet {
    public final transient ArrayBackedMap map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableMapEntrySet(ArrayBackedMap map, Object[] entries, int size) {
        super();
        this.map = map;
        this.entries = entries;
        this.size = size;
    }


    @Override
    public final int copyInto(Object[] array) {
        // Builds the list view on first use. The return value is whatever the view's copyInto
        // returns.
        AbstractImmutableList list = this.asListCache;
        if (list == null) {
            list = createAsList();
            this.asListCache = list;
        }
        return list.copyInto(array);
    }

    @Override
    public final Iterator iterator() {
        AbstractImmutableList list = this.asListCache;
        if (list == null) {
            list = createAsList();
            this.asListCache = list;
        }
        // Iteration starts at index 0 of the cached list view.
        return list.listIterator(0);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    public final AbstractImmutableList createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry is contained only if its value is non-null and equals the map's value for its
        // key. So (k, null) or any non-Entry argument returns false.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
