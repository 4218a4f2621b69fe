/*
 * Wraps one Expression as a hashable, JSON-serializable value. hash() combines the class identity
 * with the expression's hashCode once and caches the result, and writeToJSON uses
 * ExpressionSerializer with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionValue4 implements JSONSerializable, Hashable {
    public final Expression expression;

    public Integer cachedHash;

    public ExpressionValue4(Expression expression) {
        this.expression = expression;
    }

    @Override
    public final int hash() {
        // Once the cache is set, the expression is not consulted again, so later changes to its
        // hash are not seen.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int iHashCode = ClassIdentity.of(ExpressionValue4.class).hashCode();
        int iHashCode2 = this.expression.hashCode() + iHashCode;
        this.cachedHash = Integer.valueOf(iHashCode2);
        return iHashCode2;
    }

    @Override
    public final JSONObject writeToJSON() {
        ExpressionSerializer expressionSerializer = (ExpressionSerializer) BuiltInParserKt.getBuiltInParserComponent().g.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() throws NullPointerException if the lookup gave null, before the static
        // serialize call, which does not use the instance.
        expressionSerializer.getClass();
        return ExpressionSerializer.serialize(builtInParsingContext, this);
    }
}
