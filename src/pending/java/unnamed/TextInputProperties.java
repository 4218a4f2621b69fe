/*
 * Text input settings made of a required allowEmpty expression, optional label and hint
 * expressions and a raw pattern. The hash is computed once and then cached, and JSON output goes
 * through the serializer of the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

import java.util.Objects;

public final class TextInputProperties implements JSONSerializable, Hashable {
    /**
     * Null until hash() first runs; after that it holds the computed value and is returned
     * directly.
     */
    public Integer cachedHash;
    public final Expression allowEmpty;
    public final Expression labelText;
    public final Expression hintText;
    public final String rawPattern;

    static {
        Expression.Companion.constant(Boolean.FALSE);
    }

    public TextInputProperties(Expression expression, Expression expression2, Expression expression3, String str) {
        // Only allowEmpty is required; the other three may be null, and Objects.hashCode maps null
        // to 0.
        Preconditions3.checkNotNull(expression, "allowEmpty");
        this.allowEmpty = expression;
        this.labelText = expression2;
        this.hintText = expression3;
        this.rawPattern = str;
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The hash is a plain sum that starts from the class's hash, so field order does not
        // affect it: swapping a label and a hint with equal hashes gives the same value.
        int hashCode = ClassIdentity.of(TextInputProperties.class).hashCode();
        int hashCode2 = this.allowEmpty.hashCode() + hashCode;
        int hashCode3 = Objects.hashCode(this.labelText) + hashCode2;
        int hashCode4 = Objects.hashCode(this.hintText) + hashCode3;
        int hashCode5 = Objects.hashCode(this.rawPattern) + hashCode4;
        // The value is stored boxed so later calls skip the computation; concurrent first calls
        // may each compute it but get the same result.
        this.cachedHash = hashCode5;
        return hashCode5;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer is taken from the shared built-in component, and the object is written
        // with the shared built-in parsing context.
        TextInputSerializer value = ((TextInputSerializer) BuiltInParserKt.getBuiltInParserComponent().textInputSerializer.getValue());
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        value.getClass();
        return TextInputSerializer.write(builtInParsingContext, this);
    }
}
