package unnamed;

import java.util.Iterator;

/**
 * Type implemented by EmptyNodeSet; it declares only what its implementations use.
 */
public interface SliceableNodeSet {
    NodeSet skip(int i);
    NodeSet limit(int i);
    Iterator iterator();
}
