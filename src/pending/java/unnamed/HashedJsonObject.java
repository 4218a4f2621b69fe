/*
 * A value with no fields. hash is just the class identity hash, computed once and cached, and
 * writeToJSON delegates to the HashableJsonWriter taken from the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class HashedJsonObject implements JSONSerializable, Hashable {
    public Integer cachedHash;

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = ClassIdentity.of(HashedJsonObject.class).hashCode();
        // The class is the only input, so every instance yields the same hash.
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        return ((HashableJsonWriter) BuiltInParserKt.getBuiltInParserComponent().z9.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
