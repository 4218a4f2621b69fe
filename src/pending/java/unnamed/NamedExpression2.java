/*
 * Immutable name and expression pair for the Div JSON model. The constructor rejects null fields.
 * hash() computes a structural hash on first use and caches it. writeToJSON hands the object to
 * the built-in ExpressionParser together with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NamedExpression2 implements JSONSerializable, Hashable {
    /**
     * Null until hash() first runs; later calls return this cached value.
     */
    public Integer cachedHash;
    public final String name;
    public final Expression value;

    public NamedExpression2(Expression value, String name) {
        Preconditions3.checkNotNull(name, "name");
        Preconditions3.checkNotNull(value, "value");
        this.name = name;
        this.value = value;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Sum of the class identity hash, the name hash and the expression hash, so equal names
        // and expressions give equal hashes.
        int hashCode = ClassIdentity.of(NamedExpression2.class).hashCode() + this.name.hashCode();
        int hashCode2 = this.value.hashCode() + hashCode;
        this.cachedHash = Integer.valueOf(hashCode2);
        return hashCode2;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ExpressionParser parser = (ExpressionParser) BuiltInParserKt.getBuiltInParserComponent().aa.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // Throws NullPointerException if the component returned no parser.
        parser.getClass();
        // serialize is static; the parser instance above is only checked for null.
        return ExpressionParser.serialize(builtInParsingContext, this);
    }
}
