/*
 * Converts a fixed-integer size between JSON and CallbackType. fromJson reads the "value"
 * expression as an int, and toJson writes a "fixed" type tag with the value expression.
 * deserialize and serialize are the Div framework entry points; they cast their arguments and
 * delegate to these two static methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class FixedIntegerTemplate implements Serializer, Deserializer {
    public static CallbackType fromJson(ParsingContext context, JSONObject data) {
        KotlinChecks.checkParameter(context, "context");
        KotlinChecks.checkParameter(data, "data");
        // Numbers are converted to int and checked by AdSizeHelper.valueValidator. "value" is read
        // as an expression, so it can be a literal or something the resolver evaluates later.
        return new CallbackType(JsonExpressionParser.readExpression(context, data, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, AdSizeHelper.valueValidator));
    }

    public static JSONObject toJson(ParsingContext context, CallbackType value) {
        KotlinChecks.checkParameter(context, "context");
        KotlinChecks.checkParameter(value, "value");
        JSONObject jSONObject = new JSONObject();
        // The "type" tag is written for readers that choose a template by type. fromJson itself
        // never reads it back.
        JsonPropertyParser.write(context, jSONObject, "type", "fixed");
        JsonExpressionParser.writeExpression(context, jSONObject, "value", value.value);
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext context, Object template) {
        // The template must be a JSONObject. Any other type fails the cast with
        // ClassCastException.
        return fromJson(context, (JSONObject) template);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (CallbackType) value);
    }
}
