/*
 * Pairs an Expression with a ValueComparator as a JSON-serializable value whose hash is computed
 * once and whose serialization is handed to ComparableExpressionSerializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ComparableExpression implements JSONSerializable, Hashable {
    public final Expression expression;
    public Integer hashCache;
    public final ValueComparator base;

    public ComparableExpression(Expression expression, ValueComparator base) {
        this.expression = expression;
        this.base = base;
    }

    /**
     * Sums the class identity hash, expression.hashCode() and base.hash(), counting a null part as
     * zero, and caches the total so later calls return it without recomputing.
     */
    @Override
    public int hash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        int hash = ClassIdentity.forClass(ComparableExpression.class).hashCode();
        int i = 0;
        Expression expression = this.expression;
        int hashCode = hash + (expression != null ? expression.hashCode() : 0);
        ValueComparator base = this.base;
        if (base != null) {
            i = base.hash();
        }
        int i2 = hashCode + i;
        this.hashCache = Integer.valueOf(i2);
        return i2;
    }

    @Override
    public JSONObject writeToJSON() {
        // The serializer comes from the shared built-in parser component and writes with the
        // built-in parsing context.
        return ((ComparableExpressionSerializer) BuiltInParserKt.getBuiltInParserComponent().a8.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
