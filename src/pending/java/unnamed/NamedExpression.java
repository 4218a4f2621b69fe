/*
 * Pairs a name with an Expression value, both required and final, and exposes the pair as hashable
 * and JSON-serializable. hash caches its result on first use, and writeToJSON hands the object to
 * the built-in NamedExpressionParser with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NamedExpression implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final String name;
    public final Expression value;

    /**
     * The expression comes before the name in the argument order.
     */
    public NamedExpression(Expression expression, String str) {
        Preconditions3.checkNotNull(str, "name");
        Preconditions3.checkNotNull(expression, "value");
        this.name = str;
        this.value = expression;
    }

    @Override
    public final int hash() {
        // The first call stores the sum, and later calls return it without reading name or value
        // again.
        Number number = this.cachedHash;
        if (number != null) {
            return number.intValue();
        }
        int classHash = ClassIdentity.of(NamedExpression.class).hashCode();
        int result = this.value.hashCode() + (this.name.hashCode() + classHash);
        this.cachedHash = result;
        return result;
    }

    @Override
    public final JSONObject writeToJSON() {
        NamedExpressionParser namedExpressionParser = (NamedExpressionParser) BuiltInParserKt.getBuiltInParserComponent().I9.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        namedExpressionParser.getClass();
        return NamedExpressionParser.toJson(builtInParsingContext, this);
    }
}
