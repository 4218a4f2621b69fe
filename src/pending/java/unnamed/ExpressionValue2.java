/*
 * Wraps one expression as a value that can be serialized and hashed. JSON output goes through the
 * array-value codec, and the hash is computed once and then cached.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ExpressionValue2 implements JSONSerializable, Hashable {
    public final Expression expression;
    public Integer cachedHash;

    @Override
    public JSONObject writeToJSON() {
        // Resolves the lazily created codec before serializing.
        BuiltInParserKt.getBuiltInParserComponent().a.getValue();
        return ArrayValueJsonCodec.writeArrayValue(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

    @Override
    public int hash() {
        // A null cachedHash means the hash has not been computed yet.
        Integer nr = cachedHash;
        if (nr != null) {
            return nr.intValue();
        }
        // Adds the hash of the class reference to the expression's hash, so the result depends on
        // both. Later calls return the cached value, even if the expression's hash changes.
        int hash = ClassReferences.of(ExpressionValue2.class).hashCode() + expression.hashCode();
        cachedHash = Integer.valueOf(hash);
        return hash;
    }

    public ExpressionValue2(Expression expression) {
        this.expression = expression;
    }
}
