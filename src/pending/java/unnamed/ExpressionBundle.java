/*
 * Bundles three expressions and an optional nested wrapper, with a cached structural hash and JSON
 * output through ExpressionBundleSerializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ExpressionBundle implements JSONSerializable, Hashable {

    /**
     * Null until hash() first runs, then reused; the bundle's fields are final, so the cached
     * value never goes stale.
     */
    public Integer cachedHash;

    public final ExpressionWrapper nested;
    public final Expression first;
    public final Expression second;
    public final Expression third;

    public ExpressionBundle(Expression first, Expression second, ExpressionWrapper nested, Expression third) {
        this.first = first;
        this.second = second;
        this.nested = nested;
        this.third = third;
    }



    @Override
    public int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = KotlinReflection.classOf(ExpressionBundle.class).hashCode();
        Expression expression = this.first;
        // first and nested may be null and count as 0, but second and third are dereferenced
        // directly and must be non-null. For example, with first and nested null the result is
        // classHash + second.hashCode() + third.hashCode(), wrapping on int overflow.
        int hashCode2 = hashCode  + (expression != null ? expression.hashCode() : 0) + this.second.hashCode();
        ExpressionWrapper wrapper = this.nested;
        int hashCode3 = hashCode2 + (wrapper != null ? wrapper.hash() : 0) + this.third.hashCode();
        this.cachedHash = Integer.valueOf(hashCode3);
        return hashCode3;
    }

    @Override
    public JSONObject writeToJSON() {
        // Delegates to the serializer held in the component's lazy e9 value, together with the
        // built-in parsing context.
        return ((ExpressionBundleSerializer) BuiltInParserKt.getBuiltInParserComponent().e9.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

}
