/*
 * Converts a solid-color JSON object into a ChatImage and back, and exposes both directions
 * through the Serializer and Deserializer interfaces by casting. The color is read as an
 * expression whose string values become color ints, and written back as strings.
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

public final class SolidColorJsonParser implements Serializer, Deserializer {

    public static ChatImage parseSolid(ParsingContext parsingContext, JSONObject data) {
        Preconditions3.checkNotNullParam(parsingContext, "context");
        Preconditions3.checkNotNullParam(data, "data");
        // A null expression fails the check below, so a returned ChatImage always carries a color
        // expression.
        Expression expression = JsonExpressionParser.readExpression(parsingContext, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        Preconditions3.checkNotNullValue(expression, "readExpression(context, …LOR, STRING_TO_COLOR_INT)");
        return new ChatImage(expression);
    }

    public static JSONObject writeSolid(ParsingContext parsingContext, ChatImage chatImage) {
        Preconditions3.checkNotNullParam(parsingContext, "context");
        Preconditions3.checkNotNullParam(chatImage, "value");
        JSONObject object = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, object, "color", chatImage.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        // writeSolid adds "type": "solid", which parseSolid does not read back, so only the color
        // round-trips.
        JsonPropertyParser.write(parsingContext, object, "type", "solid");
        return object;
    }

    @Override
    public final Object deserialize_2(ParsingContext parsingContext, Object obj) {
        // The caller must pass a JSONObject; any other type fails the cast.
        return parseSolid(parsingContext, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // The caller must pass a ChatImage; any other type fails the cast.
        return writeSolid(parsingContext, (ChatImage) obj);
    }
}
