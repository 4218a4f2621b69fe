/*
 * Static access point returning Preconditions2.intArraySet() as a Set of int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class EmptySets {
    public static Set<int[]> emptyIntArraySet() {
        return Preconditions2.intArraySet();
    }
}
