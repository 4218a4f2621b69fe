/*
 * List contract with random access, plus copying into a mutable list of a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface MutableCopyableList extends List, RandomAccess {
    MutableCopyableList mutableCopyWithCapacity(int capacity);
}
