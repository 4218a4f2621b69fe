package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable result holding three tiers of items, plus extra items, owner info and attributes, on
 * top of ResultBase's type, ids and completeness flag. mergeWith runs each tier through
 * filterItems with tier numbers 0, 1 and 2. It then builds a new ResultSet that reuses every other
 * field as is.
 */
public final class ResultSet extends ResultBase {
    /**
     * Shared empty instance with an empty type string, empty lists and map, null owner info and
     * complete set to false.
     */
    public static final ResultSet EMPTY;
    public final List primaryItems;
    public final MediaFormat ownerInfo;
    public final List secondaryItems;
    public final Map attributes;
    public final List tertiaryItems;
    public final List extraItems;

    static {
        List list = Collections.EMPTY_LIST;
        EMPTY = new ResultSet("", list, list, list, list, null, list, false, Collections.EMPTY_MAP);
    }

    public ResultSet(String type, List ids, List primaryItems, List secondaryItems, List tertiaryItems, MediaFormat ownerInfo, List extraItems, boolean complete, Map attributes) {
        super(type, ids, complete);
        // The tier lists and attributes must be non-null, because Collections.unmodifiableList and
        // unmodifiableMap throw on null; only extraItems may be null.
        this.primaryItems = Collections.unmodifiableList(primaryItems);
        this.secondaryItems = Collections.unmodifiableList(secondaryItems);
        this.tertiaryItems = Collections.unmodifiableList(tertiaryItems);
        this.ownerInfo = ownerInfo;
        this.extraItems = extraItems != null ? Collections.unmodifiableList(extraItems) : null;
        this.attributes = Collections.unmodifiableMap(attributes);
    }

    public static ArrayList filterItems(int tier, List items, List filters) {
        // The capacity is sized by the number of filters, not the number of items.
        ArrayList result = new ArrayList(filters.size());
        for (int i = 0; i < items.size(); i++) {
            ResultItem item = (ResultItem) items.get(i);
            for (int i2 = 0; i2 < filters.size(); i2++) {
                // A null filter throws NullPointerException, but only when there is at least one
                // item to visit.
                Objects.requireNonNull((ResultFilter) filters.get(i2));
                if (-1 == tier && -1 == i) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    @Override // unnamed.ResultBase
    public final Object mergeWith(List filters) {
        ArrayList primary = filterItems(0, this.primaryItems, filters);
        ArrayList secondary = filterItems(1, this.secondaryItems, filters);
        ArrayList tertiary = filterItems(2, this.tertiaryItems, filters);
        boolean complete = this.complete;
        Map attributes = this.attributes;
        // Extra items pass through unfiltered, and the constructor wraps the already read-only
        // lists and map again.
        return new ResultSet(this.type, this.entries, primary, secondary, tertiary, this.ownerInfo, this.extraItems, complete, attributes);
    }
}
