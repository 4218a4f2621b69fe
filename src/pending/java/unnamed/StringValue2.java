/*
 * Wraps one string as a serializable value with a lazily cached hash: the class identity's hash
 * plus the string's hash, computed on the first call and reused after that.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class StringValue2 implements JSONSerializable, Hashable {

    public final String value;

    public Integer cachedHash;

    public StringValue2(String value) {
        this.value = value;
    }

    @Override
    public final int hash() {
        // Not synchronized: concurrent first calls may each compute the hash, but they store the
        // same value.
        Integer cached = cachedHash;
        if (cached != null) {
            return cached.intValue();
        }

        int hashValue = ClassIdentity.forClass(StringValue2.class).hashCode() + value.hashCode();
        cachedHash = hashValue;
        return hashValue;
    }

    @Override
    public final JSONObject writeToJSON() {
        StringValueJsonParser serializer = (StringValueJsonParser) BuiltInParserKt.getBuiltInParserComponent().N.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // Writing uses the built-in parsing context and StringValueJsonParser's static serializer.
        return StringValueJsonParser.serializeValue(context, this);
    }
}
