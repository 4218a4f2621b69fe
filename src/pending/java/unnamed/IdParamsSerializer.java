/*
 * Converts IdParams to and from a JSON object with an "id" string and an optional "params" object.
 * serialize hands off to writeJson, which writes both fields. deserialize_2 reads a required id
 * and an optional params object, then builds a new IdParams.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class IdParamsSerializer implements Serializer, Deserializer {
  public static JSONObject writeJson(ParsingContext context, IdParams value) {
    Preconditions3.checkNotNullParameter(context, "context");
    Preconditions3.checkNotNullParameter(value, "value");
    JSONObject result = new JSONObject();
    JsonPropertyParser.write(context, result, "id", value.typeName);
    JsonPropertyParser.write(context, result, "params", value.payload);
    return result;
  }

  @Override
  public final Object deserialize_2(ParsingContext context, Object obj) {
    JSONObject data = (JSONObject) obj;
    Preconditions3.checkNotNullParameter(context, "context");
    Preconditions3.checkNotNullParameter(data, "data");
    // "id" is read as required and checked non-null before the cast to String.
    Object idObj = JsonPropertyParser.read(context, data, "id");
    Preconditions3.checkNotNullExpressionValue(idObj, "read(context, data, \"id\")");
    String id = (String) idObj;
    // "params" goes through the optional reader and is passed to IdParams as returned, whether
    // present or not.
    JSONObject params = (JSONObject) JsonPropertyParser.readOptional(context, data, "params");
    return new IdParams(id, params);
  }

  @Override
  public final Object serialize(ParsingContext context, Object obj) {
    return writeJson(context, (IdParams) obj);
  }
}
