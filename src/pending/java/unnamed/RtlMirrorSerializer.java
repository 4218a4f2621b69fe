/*
 * Converts an RTL-mirror entity to and from JSON; the entity carries no fields, so only the type
 * tag matters.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class RtlMirrorSerializer implements Serializer, Deserializer {
   @Override
   public final Object deserialize(ParsingContext context, Object data) {
      JSONObject json = (JSONObject)data;
      Preconditions2.checkNotNull(context, "context");
      Preconditions2.checkNotNull(json, "data");
      // Any non-null JSON object, whatever its keys, yields a fresh entity.
      return new HashableJsonEntity2();
   }

   @Override
   public final Object serialize(ParsingContext context, Object value) {
      return serializeValue(context, (HashableJsonEntity2)value);
   }

   public static JSONObject serializeValue(ParsingContext context, HashableJsonEntity2 value) {
      Preconditions2.checkNotNull(context, "context");
      Preconditions2.checkNotNull(value, "value");
      JSONObject json = new JSONObject();
      // The output is always {"type":"rtl_mirror"}.
      JsonPropertyParser.write((ParsingContext)context, json, "type", "rtl_mirror");
      return json;
   }
}
