/*
 * Holds a mode expression, an item list and two optional extras lists as a hashable,
 * JSON-serializable value. hash() adds the class identity hash, the mode's hashCode and the hash
 * of every entry, then caches the sum. writeToJSON passes the object to a ModeSerializer taken
 * from the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ModeContainer implements JSONSerializable, Hashable {
    public final Expression mode;
    public final List items;
    public final List firstExtras;
    public final List secondExtras;

    public Integer cachedHash;

    static {
        Expression.Companion.constant(ModeType.PARTIAL);
    }

    /**
     * Only mode goes through the null check. hash() iterates items without a check, so a null
     * items list fails there, while either extras list may be null and counts as 0.
     */
    public ModeContainer(Expression expression, List list, List list2, List list3) {
        Preconditions3.checkNotNull(expression, "mode");
        this.mode = expression;
        this.items = list;
        this.firstExtras = list2;
        this.secondExtras = list3;
    }

    @Override
    public final int hash() {
        int iA;
        int iA2;
        int iA3;
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int iHashCode = ClassIdentity.of(ModeContainer.class).hashCode();
        // Entry hashes are summed, so order within a list does not matter, moving an entry between
        // the extras lists leaves the hash unchanged, and int overflow wraps. Example: item hashes
        // 3 and 5, a null firstExtras and secondExtras [7] add 8 + 0 + 7.
        Iterator it = this.items.iterator();
        iA = 0;
        while (it.hasNext()) {
            iA += ((ItemEntry) it.next()).hash();
        }
        int iHashCode2 = this.mode.hashCode() + iHashCode + iA;
        List list2 = this.firstExtras;
        if (list2 != null) {
            Iterator it2 = list2.iterator();
            iA2 = 0;
            while (it2.hasNext()) {
                iA2 += ((ExtraEntry) it2.next()).hash();
            }
        } else {
            iA2 = 0;
        }
        int i = iHashCode2 + iA2;
        List list3 = this.secondExtras;
        if (list3 != null) {
            Iterator it3 = list3.iterator();
            iA3 = 0;
            while (it3.hasNext()) {
                iA3 += ((ExtraEntry) it3.next()).hash();
            }
        } else {
            iA3 = 0;
        }
        int iA4 = i + iA3;
        this.cachedHash = Integer.valueOf(iA4);
        return iA4;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((ModeSerializer) BuiltInParserKt.getBuiltInParserComponent().z5.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
