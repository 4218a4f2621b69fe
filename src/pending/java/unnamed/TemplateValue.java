/*
 * Serializable value holding a required Expression and an optional one. It writes itself to JSON
 * through the built-in parser component's serializer and caches its structural hash.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class TemplateValue implements JSONSerializable, Hashable {
    public final Expression height;
    public final Expression width;
    public Integer cachedHash;

    /**
     * Only temporary is null-checked here; width may be null, and hash() treats a null width as 0.
     */
    public TemplateValue(Expression width, Expression temporary) {
        Preconditions3.checkNotNull(temporary, "temporary");
        this.width = width;
        // The constructor's temporary argument is stored in height, and width is stored in width.
        this.height = temporary;
    }

    static {
        Expression.Companion.constant(Boolean.TRUE);
    }

    @Override
    public final JSONObject writeToJSON() {
        TemplateValueSerializer serializer = (TemplateValueSerializer) BuiltInParserKt.getBuiltInParserComponent().templateValueSerializer.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() null-checks the serializer before the static serialize call.
        serializer.getClass();
        return TemplateValueSerializer.serialize(builtInParsingContext, this);
    }

    @Override
    public final int hash() {
        // The hash is computed once and then returned from the cache, even if the expressions' own
        // hashes later change. Example: a class hash C, a null width and a height hash H give C +
        // H.
        Number number = this.cachedHash;
        if (number != null) {
            return number.intValue();
        }
        int hashCode = ClassIdentity.forClass(TemplateValue.class).hashCode() + (this.width == null ? 0 : this.width.hashCode()) + this.height.hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }
}
