/*
 * Base for JSON-serializable values whose hash combines the subclass's identity with the hash of
 * the wrapped value. Only ValueHolder and ExpressionHolder subclasses are supported. The hash is
 * computed once and then served from cachedHash. Serialization is handed to the shared built-in
 * parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public abstract class HashableJsonEntity implements JSONSerializable, Hashable {
    public Integer cachedHash;

    @Override
    public final int hash() {
        Integer childHash;
        Integer cached = this.cachedHash;
        if (cached != null) {
            return cached.intValue();
        }
        // The sum with the child hash wraps on int overflow. Any subclass other than the two
        // holders throws NoWhenBranchMatchedException.
        int hashCode = ClassIdentity.forClass(getClass()).hashCode();
        if (this instanceof ValueHolder) {
            childHash = ((ValueHolder) this).value.hash();
        } else {
            if (!(this instanceof ExpressionHolder)) {
                throw new NoWhenBranchMatchedException();
            }
            childHash = ((ExpressionHolder) this).value.hash();
        }
        int intValue = hashCode + childHash.intValue();
        this.cachedHash = Integer.valueOf(intValue);
        return intValue;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serializes this object with the built-in parsing context through the parser component's
        // c6 serializer.
        return ((TimelineViewModel) BuiltInParserKt.getBuiltInParserComponent().c6.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
