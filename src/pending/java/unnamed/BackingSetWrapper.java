/*
 * Presents the keys of a BackingMap as a Set, sending each query and change straight to that map.
 * Bulk changes first call backing.checkMutable and then use AbstractSet2's element-by-element
 * versions, while single add, remove and clear go to the map's own methods. EMPTY wraps the shared
 * BackingMap.EMPTY.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class BackingSetWrapper extends AbstractSet2 implements Serializable {
    public static final BackingSetWrapper EMPTY;
    public final BackingMap backing;

    static {
        BackingMap backingMap = BackingMap.EMPTY;
        EMPTY = new BackingSetWrapper(BackingMap.EMPTY);
    }

    public BackingSetWrapper(BackingMap backingMap) {
        super(0);
        Preconditions3.checkNotNull(backingMap, "backing");
        this.backing = backingMap;
    }

    @Override
    public final boolean add(Object obj) {
        // An element counts as added when BackingMap.insert returns a non-negative value.
        return this.backing.insert(obj) >= 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        Preconditions3.checkNotNull(collection, "elements");
        this.backing.checkMutable();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override
    public final int getSize() {
        // The size is read from the map, so it follows changes made through the map directly as
        // well.
        return this.backing.size;
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        BackingMap backingMap = this.backing;
        // A new BackingMapIterator over the map is made on each call, with mode 1.
        return new BackingMapIterator(backingMap, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        BackingMap backingMap = this.backing;
        // Mutability is checked before the lookup, and the element is then removed by its index in
        // the map.
        backingMap.checkMutable();
        int iIndexOf = backingMap.indexOf(obj);
        if (iIndexOf < 0) {
            return false;
        }
        backingMap.removeAt(iIndexOf);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Preconditions3.checkNotNull(collection, "elements");
        this.backing.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Preconditions3.checkNotNull(collection, "elements");
        this.backing.checkMutable();
        return super.retainAll(collection);
    }

    public BackingSetWrapper() {
        // The no-argument form gets a fresh BackingMap of its own.
        this(new BackingMap());
    }
}
