package unnamed;

import java.util.Iterator;

/**
 * Base class of ImmutableMapEntrySet; it holds only what its subclasses use.
 */
public abstract class BaseImmutableSet {
    public abstract int copyInto(Object[] array);
    public abstract Iterator iterator();
    public abstract boolean isPartialView();
    public abstract boolean contains(Object obj);
    public abstract int size();
}
