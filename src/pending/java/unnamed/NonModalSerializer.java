/*
 * Serializes and deserializes HashableSerializable2 as a JSON object whose only field is a type
 * set to non_modal. Serializing writes that single field. Deserializing checks that its inputs are
 * non-null and returns a fresh instance without reading any field, so nothing in the JSON beyond
 * its presence affects the result.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class NonModalSerializer implements Serializer, Deserializer {

    public static JSONObject toJson(ParsingContext parsingContext, HashableSerializable2 value) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(value, "value");
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(parsingContext, json, "type", "non_modal");
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object data) {
        JSONObject jsonObject = (JSONObject) data;
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jsonObject, "data");
        return new HashableSerializable2();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return toJson(parsingContext, (HashableSerializable2) value);
    }
}
