/*
 * Converts solid background objects to and from Div JSON. Reading takes a color expression,
 * converted from string to color int, and an optional is_enabled boolean expression that falls
 * back to SolidBackgroundDefaults.a. Writing emits color back as a string, then is_enabled, then a
 * fixed type of "solid". The Serializer and Deserializer overrides only cast their untyped
 * argument and call the static helpers.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class SolidBackgroundParser implements Serializer, Deserializer {
    public static SolidBackground deserializeData(ParsingContext parsingContext, JSONObject data) {
        Preconditions3.n(parsingContext, "context");
        Preconditions3.n(data, "data");
        // Color uses the plain reader, unlike is_enabled below, and STRING_TO_COLOR_INT turns the
        // JSON string into an int color.
        Expression<Integer> readExpression = JsonExpressionParser.readExpression(parsingContext, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        Preconditions3.m(readExpression, "readExpression(context, \u2026LOR, STRING_TO_COLOR_INT)");
        Expression<Boolean> expression = SolidBackgroundDefaults.a;
        Expression<Boolean> readOptionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, data, "is_enabled", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, expression);
        // When the optional read yields null, the default from SolidBackgroundDefaults.a is kept.
        if (readOptionalExpression != null) {
            expression = readOptionalExpression;
        }
        return new SolidBackground(readExpression, expression);
    }

    public static JSONObject serializeValue(ParsingContext parsingContext, SolidBackground value) {
        Preconditions3.n(parsingContext, "context");
        Preconditions3.n(value, "value");
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "color", value.a, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "is_enabled", value.b);
        // The "solid" type key is written here, but deserializeData never reads it back.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "solid");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        // The cast throws ClassCastException if obj is not a JSONObject.
        return deserializeData(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // The cast throws ClassCastException if obj is not a SolidBackground.
        return serializeValue(parsingContext, (SolidBackground) obj);
    }
}
