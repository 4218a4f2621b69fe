/*
 * Wraps one Expression so it can be hashed and written to JSON; the hash is computed once and
 * cached, and writing delegates to the built-in serializer with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class SerializableExpression implements JSONSerializable, Hashable {
    /**
     * Null until the first hash call, which stores the sum of the class identity hash and the
     * expression hash.
     */
    public Integer cachedHash;
    public final Expression expression;

    @Override
    public int hash() {
        int hash;
        Integer cachedHash = this.cachedHash;
        if (cachedHash != null) {
            hash = cachedHash.intValue();
        } else {
            hash = ClassIdentity.of(SerializableExpression.class).hashCode() + this.expression.hashCode();
            this.cachedHash = Integer.valueOf(hash);
        }
        return hash;
    }

    @Override
    public JSONObject writeToJSON() {
        SerializableExpressionSerializer value = (SerializableExpressionSerializer) BuiltInParserKt.getBuiltInParserComponent().serializableExpressionSerializer.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // Fails with NullPointerException if the lookup yielded null; toJson itself is static.
        value.getClass();
        return SerializableExpressionSerializer.toJson(builtInParsingContext, this);
    }

    public SerializableExpression(Expression expression) {
        this.expression = expression;
    }
}
