/*
 * Groups a source, its list of items, metadata and a label, all set once by the constructor. The
 * items list is stored as passed, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemGroup {

    public static final int DEFAULT_TYPE = 0;

    public final GroupMetadata metadata;
    public final GroupSource source;
    public final List items;
    public final String label;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ItemGroup(GroupSource source, List items, GroupMetadata metadata, String label) {
        this.source = source;
        this.items = items;
        this.metadata = metadata;
        this.label = label;
    }

}
