/*
 * Converts between JSON objects and ExpressionValue2, whose "value" property is an expression
 * typed as a JSON array. The static pair does the work. The instance methods adapt them to the
 * generic Serializer and Deserializer interfaces by casting the untyped arguments.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class ArrayValueJsonCodec implements Serializer, Deserializer {
    /**
     * Reads only "value"; the "type" property that writing adds is not checked here, so any object
     * with a readable array expression under "value" parses.
     */
    public static ExpressionValue2 parseArrayValue(ParsingContext context, JSONObject data) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(data, "data");
        Expression it = JsonExpressionParser.readExpression(context, data, "value", TypeHelpersKt.TYPE_HELPER_JSON_ARRAY);
        Preconditions3.checkNotNullExpressionValue(it, "readExpression(context, \u2026, TYPE_HELPER_JSON_ARRAY)");
        return new ExpressionValue2(it);
    }

    /**
     * For example, an expression wrapping [1,2] produces {"type":"array","value":[1,2]}, with
     * "value" written in the form writeExpression uses for that expression.
     */
    public static JSONObject writeArrayValue(ParsingContext context, ExpressionValue2 value2) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value2, "value");
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(context, json, "type", "array");
        JsonExpressionParser.writeExpression(context, json, "value", value2.expression);
        return json;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object data) {
        // Throws ClassCastException if data is not a JSONObject.
        return parseArrayValue(parsingContext, (JSONObject) data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Throws ClassCastException if obj is not an ExpressionValue2.
        return writeArrayValue(parsingContext, (ExpressionValue2) obj);
    }
}
