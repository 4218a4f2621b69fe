package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base class of BackingSetWrapper; it holds only what its subclasses use.
 */
public abstract class AbstractSet2 {
    public int i0;

    public AbstractSet2(int i0) {
        this.i0 = i0;
    }

    public abstract boolean add(Object obj);
    public abstract boolean addAll(Collection collection);
    public abstract void clear();
    public abstract boolean contains(Object obj);
    public abstract int getSize();
    public abstract boolean isEmpty();
    public abstract Iterator iterator();
    public abstract boolean remove(Object obj);
    public abstract boolean removeAll(Collection collection);
    public abstract boolean retainAll(Collection collection);
}
