/*
 * Immutable group of two bounds, an action, a label and a list of items. It is JSON-serializable
 * through the built-in parser's serializer and has a content hash cached after first use. hash()
 * sums the class hash with the hashes of the members that are present, so absent optional members
 * simply add nothing.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.List;

import org.json.JSONObject;

public final class ItemGroup2 implements JSONSerializable, Hashable {
    public final Bound start;
    public final Bound end;
    public final BaseWrapper action;
    public final String label;
    public final List<GroupItem> items;

    public Integer cachedHash;

    public ItemGroup2(Bound start, Bound end, BaseWrapper action, String label, List<GroupItem> items) {
        this.start = start;
        this.end = end;
        this.action = action;
        this.label = label;
        this.items = items;
    }

    @Override
    public final int hash() {
        // cachedHash stays null until the first call, and later calls return the stored sum
        // without re-reading the members.
        Integer hash = this.cachedHash;
        if (hash != null) {
            return hash;
        }

        // Every term is added with int arithmetic, which wraps on overflow. Because the terms are
        // summed, the order of items does not change the result.
        int a = ClassRefs.of(ItemGroup2.class).hashCode();
        if (this.start != null) {
            a += this.start.hash();
        }
        if (this.end != null) {
            a = a + end.hash();
        }
        if (this.action != null) {
            a += this.action.hash();
        }
        // label contributes its String hashCode with no null check, unlike the other members.
        int a1 = a + label.hashCode();
        if (this.items != null) {
            for (GroupItem item : items) {
                a1 += item.hash();
            }
        }
        this.cachedHash = a1;
        return a1;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serializes this group by casting n7's getValue() result to ItemGroupJsonSerializer and
        // passing it the built-in parsing context.
        return ((ItemGroupJsonSerializer) BuiltInParserKt.getBuiltInParserComponent().n7.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

}
