/*
 * Converts a copy-to-clipboard action between JSON and a CopyToClipboard holding one content
 * Field. parseCopyAction reads "content" through the component's contentJsonTemplateParser and
 * passes along the previous value's field. writeCopyAction writes "content" back plus a "type" of
 * "copy_to_clipboard". The interface deserialize and serialize methods cast their arguments and
 * delegate to these two, while the two-argument deserialize variants route through
 * DeserializerDefaults.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CopyToClipboardParser implements Serializer, TemplateDeserializer {
   public final DivComponent component;

   public CopyToClipboardParser(DivComponent component) {
      Preconditions3.requireNotNull(component, "component");
      this.component = component;
   }

   public final CopyToClipboard parseCopyAction(ParsingContext context, CopyToClipboard prevValue, JSONObject json) {
      // The boolean read from context and json under "data" is handed to readField as its fourth
      // argument.
      boolean logger = StringUtils2.readFlag(context, "context", json, "data");
      // A null previous value leaves readField with no earlier field to use.
      Field prev = prevValue != null ? prevValue.content : null;
      LazyHolder jsonTemplateParser = component.contentJsonTemplateParser;
      // readField receives the context returned by restrictPropertyOverride, not the caller's
      // context.
      ParsingContext copy = ParsingContextKt.restrictPropertyOverride(context);
      Field result = JsonFieldParser.readField(copy, json, "content", logger, prev, jsonTemplateParser);
      Preconditions3.requireNotNullWithMessage(result, "readField(context, data,\u2026ontentJsonTemplateParser)");
      return new CopyToClipboard(result);
   }

   public final JSONObject writeCopyAction(ParsingContext context, CopyToClipboard value) {
      Preconditions3.requireNotNull(context, "context");
      Preconditions3.requireNotNull(value, "value");
      JSONObject result = new JSONObject();
      LazyHolder jsonTemplateParser = component.contentJsonTemplateParser;
      JsonFieldParser.writeField(context, result, "content", value.content, jsonTemplateParser);
      // The "type" key is written after "content" and marks the object as a copy_to_clipboard
      // action.
      JsonPropertyParser.write(context, result, "type", "copy_to_clipboard");
      return result;
   }

   @Override
   public final EntityTemplate deserialize(ParsingContext context, EntityTemplate prev, Object data) {
      // The casts accept a null or CopyToClipboard prev and need a JSONObject for data; other
      // types throw ClassCastException.
      return parseCopyAction(context, (CopyToClipboard) prev, (JSONObject) data);
   }

   @Override
   public final EntityTemplate deserialize(ParsingContext context, Object data) throws JSONException {
      return DeserializerDefaults.deserializeTemplate(this, context, data);
   }

   @Override
   public final Object deserialize_2(ParsingContext context, Object data) throws JSONException {
      return DeserializerDefaults.deserializeValue(this, context, data);
   }

   @Override
   public final Object serialize(ParsingContext context, Object value) {
      return writeCopyAction(context, (CopyToClipboard) value);
   }
}
