/*
 * Converts PatternElement values to and from JSON using three expression properties: key,
 * placeholder and regex. writeToJson writes each expression under its own name. Reading treats key
 * as a required string checked by KEY_VALIDATOR, placeholder as an optional validated string that
 * falls back to PLACEHOLDER_DEFAULT, and regex as an optional string with no validator or default.
 * The generic serialize and deserialize methods only cast and forward to these typed methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class TextInputSerializer implements Serializer, Deserializer {
    public static JSONObject writeToJson(ParsingContext parsingContext, PatternElement value) {
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(value, "value");
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, json, "key", value.key);
        JsonExpressionParser.writeExpression(parsingContext, json, "placeholder", value.placeholder);
        JsonExpressionParser.writeExpression(parsingContext, json, "regex", value.regex);
        return json;
    }

    @Override
    public Object serialize(ParsingContext parsingContext, Object obj) {
        return writeToJson(parsingContext, (PatternElement) obj);
    }

    @Override
    public Object deserialize(ParsingContext parsingContext, Object data) {
        return deserialize_2(parsingContext, data);
    }

    public Object deserialize_2(ParsingContext parsingContext, Object data) {
        // The cast runs before the null checks, so input that is not a JSONObject fails with
        // ClassCastException.
        JSONObject json = (JSONObject) data;
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(json, "data");
        // key must be present and must pass KEY_VALIDATOR; the next line asserts that the result
        // is non-null.
        Expression readExpression = JsonExpressionParser.readExpression(parsingContext, json, "key", TypeHelpersKt.TYPE_HELPER_STRING, PatternElementDefaults.KEY_VALIDATOR);
        Preconditions3.checkNotNullExpressionValue(readExpression, "readExpression(context, …ER_STRING, KEY_VALIDATOR)");
        Expression expression = PatternElementDefaults.PLACEHOLDER_DEFAULT;
        Expression readOptionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, json, "placeholder", TypeHelpersKt.TYPE_HELPER_STRING, PatternElementDefaults.PLACEHOLDER_VALIDATOR, expression);
        // Falls back to the default when the reader returns null, so placeholder is never null in
        // the built element.
        if (readOptionalExpression == null) {
            readOptionalExpression = expression;
        }
        // regex has no default, so it may be null in the built element.
        return new PatternElement(readExpression, readOptionalExpression, JsonExpressionParser.readOptionalExpression(parsingContext, json, "regex", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}
