/*
 * Converts a start action to and from JSON. Writing gives an object whose only property is type
 * set to start; reading ignores the JSON content and returns a new ResultData.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class StartActionSerializer implements Serializer, Deserializer {
    public static JSONObject toJson(ParsingContext context, ResultData value) {
        Preconditions3.checkParameterNotNull(context, "context");
        Preconditions3.checkParameterNotNull(value, "value");
        JSONObject result = new JSONObject();
        // No field of value is written, so a round trip keeps only the type.
        JsonPropertyParser.write(context, result, "type", "start");
        return result;
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) {
        Preconditions3.checkParameterNotNull(context, "context");
        // data is cast first, so input that is not a JSONObject throws ClassCastException before
        // the null check.
        Preconditions3.checkParameterNotNull((JSONObject) data, "data");
        return new ResultData();
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        return toJson(context, (ResultData) obj);
    }
}
