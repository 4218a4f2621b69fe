/*
 * Holds two expressions as one value that can be compared, hashed and serialized as a pair.
 * isEquivalentTo requires both resolvers to be non-null, returns false for a null other value, and
 * compares first with first and second with second, stopping at the first mismatch. hash() adds a
 * class-identity hash to both expression hashes and caches the sum in cachedHash, so later changes
 * inside the expressions do not alter it. writeToJSON passes the value to the built-in pair
 * serializer with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class PairedExpressionValue implements JSONSerializable, Hashable {
    public final Expression2 firstExpression;
    public final Expression2 secondExpression;

    public Integer cachedHash;

    public PairedExpressionValue(Expression2 expression1, Expression2 expression2) {
        this.firstExpression = expression1;
        this.secondExpression = expression2;
    }

    public final boolean isEquivalentTo(PairedExpressionValue expressionValue, ExpressionResolver resolver, ExpressionResolver resolver2) {
        Preconditions3.checkNotNull(resolver, "resolver");
        Preconditions3.checkNotNull(resolver2, "otherResolver");
        if (expressionValue == null) {
            return false;
        }
        return firstExpression.isEquivalentTo(expressionValue.firstExpression, resolver, resolver2) && secondExpression.isEquivalentTo(expressionValue.secondExpression, resolver, resolver2);
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int i = ClassIdentity.of(PairedExpressionValue.class).hashCode();
        int hash = i + this.firstExpression.hash();
        int hash2 = hash + this.secondExpression.hash();
        this.cachedHash = Integer.valueOf(hash2);
        return hash2;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((PairJsonSerializer) BuiltInParserKt.getBuiltInParserComponent().T5.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
