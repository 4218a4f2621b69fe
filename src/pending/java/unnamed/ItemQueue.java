/*
 * Holds a source ObservableScopeOwner together with an initially empty, mutable list of entries.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemQueue {
    public final ObservableScopeOwner source;
    public final ArrayList entries;

    public ItemQueue(ObservableScopeOwner source) {
        this.source = source;
        this.entries = new ArrayList();
    }
}
