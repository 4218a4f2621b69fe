/*
 * Converts between JSON and TextData for items of type "index". parseIndex reads "value" as an
 * integer expression, converting numbers to int and checking them with
 * AppPreferences.VALUE_VALIDATOR. writeIndex produces an object with "type" set to "index" and the
 * expression under "value". The untyped serialize and deserialize_2 overrides cast their argument
 * and forward to these static methods.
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

public final class IndexSerializer implements Serializer, Deserializer {
    public static TextData parseIndex(final ParsingContext parsingContext, final JSONObject jsonObject) {
        // Both arguments are checked before any parsing, with the names "context" and "data".
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jsonObject, "data");
        // Only "value" is read here. The "type" key that writeIndex adds is not checked on input.
        return new TextData(JsonExpressionParser.readExpression(parsingContext, jsonObject, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, AppPreferences.VALUE_VALIDATOR));
    }

    public static JSONObject writeIndex(final ParsingContext parsingContext, final TextData textData) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(textData, "value");
        final JSONObject jsonObject = new JSONObject();
        // The type tag is written before the value expression.
        JsonPropertyParser.write(parsingContext, jsonObject, "type", "index");
        JsonExpressionParser.writeExpression(parsingContext, jsonObject, "value", textData.value);
        return jsonObject;
    }

    @Override
    public final Object deserialize_2(final ParsingContext parsingContext, final Object o) {
        // Input that is not a JSONObject fails with ClassCastException here.
        return parseIndex(parsingContext, (JSONObject)o);
    }

    @Override
    public final Object serialize(final ParsingContext parsingContext, final Object o) {
        // Input that is not a TextData fails with ClassCastException here.
        return writeIndex(parsingContext, (TextData)o);
    }
}
