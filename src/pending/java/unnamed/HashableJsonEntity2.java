/*
 * A JSON entity with no fields of its own. hash is derived only from the class object via az4.a
 * and cached after the first call, so every instance reports the same value. writeToJSON delegates
 * to ph1.a with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class HashableJsonEntity2 implements JSONSerializable, Hashable {
    /**
     * Null until hash first runs.
     */
    public Integer cachedHash;

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = az4.a(HashableJsonEntity2.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ph1 value = (ph1) BuiltInParserKt.getBuiltInParserComponent().e3.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return ph1.a(builtInParsingContext, this);
    }
}
