/*
 * Holds two expressions as an entity. hash() combines the class's Kotlin class hash with both
 * expressions' hashes and caches the sum. writeToJSON hands this object to the serializer taken
 * from the built-in parser component, using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionPair implements JSONSerializable, Hashable {
    public final Expression firstExpression;
    /**
     * Null until the first hash() call; after that, the stored value is returned without
     * recomputing.
     */
    public Integer hashCache;
    public final Expression secondExpression;

    public ExpressionPair(Expression firstExpression, Expression secondExpression) {
        this.firstExpression = firstExpression;
        this.secondExpression = secondExpression;
    }

    @Override
    public final int hash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        // Because the hashes are added, swapping the two expressions gives the same hash (1 + 2
        // equals 2 + 1), and any overflow wraps as normal int arithmetic.
        int hashCode = ReflectionFactory.kotlinClass(ExpressionPair.class).hashCode() + firstExpression.hashCode() + secondExpression.hashCode();
        this.hashCache = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        ExpressionPairSerializer entityConverter = (ExpressionPairSerializer) BuiltInParserKt.getBuiltInParserComponent().expressionPairSerializer.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        entityConverter.getClass();
        return ExpressionPairSerializer.serialize(parsingContext, this);
    }
}
