/*
 * A Div JSON value with no fields of its own. hash comes from the Kotlin class identity and is
 * cached after the first call, so every instance hashes the same. writeToJSON hands the object to
 * a serializer taken from the built-in parser component, using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class HashableSerializable2 implements JSONSerializable, Hashable {
    public Integer cachedHash;

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = ClassIdentity.kotlinClassOf(HashableSerializable2.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Resolves the serializer lazily from the built-in component each call.
        NonModalSerializer actionJsonTemplateParser = (NonModalSerializer) BuiltInParserKt.getBuiltInParserComponent().J8.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        actionJsonTemplateParser.getClass();
        return NonModalSerializer.toJson(parsingContext, this);
    }
}
