package unnamed;

import java.util.ArrayList;

/**
 * A list of items held in memory.
 */
public final class ItemList {
    /**
     * Raw ArrayList exposed as a field; callers add, remove and read it directly.
     */
    public final ArrayList items = new ArrayList<>();
}
