/*
 * Converts WrapContentSize to and from JSON, checking first that the context and the value or data
 * are not null. Serializing writes an object holding only type set to wrap_content.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class WrapContentSerializer
  implements Serializer, Deserializer
{
    public static JSONObject toJsonObject(ParsingContext context, WrapContentSize value)
    {
        Preconditions3.requireNotNull(context, "context");
        Preconditions3.requireNotNull(value, "value");
        JSONObject object = new JSONObject();
        JsonPropertyParser.write(context, object, "type", "wrap_content");
        return object;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data)
    {
        JSONObject object = (JSONObject) data;
        Preconditions3.requireNotNull(context, "context");
        Preconditions3.requireNotNull(object, "data");
        // No field of the JSON is read, so any non-null object, whatever its type entry, yields a
        // fresh WrapContentSize.
        return new WrapContentSize();
    }

    @Override
    public final Object serialize(ParsingContext context, Object value)
    {
        return toJsonObject(context, (WrapContentSize) value);
    }
}
