/*
 * Converts the JSON form of an entity with one optional boolean "is_enabled" property into an
 * EnabledTemplate and back, using DivKit's parser helpers. The three-argument deserialize reads
 * the field, with the parent template's field as a fallback when overriding is allowed. The
 * two-argument form delegates to DeserializerDefaults, and serialize writes the field back as an
 * expression field.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnabledTemplateSerializer implements Serializer, TemplateDeserializer {
   @Override
   public EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) {
      EnabledTemplate parent = (EnabledTemplate) template;
      JSONObject json = (JSONObject) data;
      // The result is passed to the field reader together with the parent's isEnabled, which it
      // may use as the fallback when this JSON lacks "is_enabled".
      boolean allowOverride = StringUtils2.allowsOverride(context, "context", json, "data");
      // The value may be a literal or an expression; ANY_TO_BOOLEAN converts raw JSON values, and
      // a null parent means there is no fallback field.
      Field isEnabled = JsonFieldParser.readOptionalFieldWithExpression(
         ParsingContextKt.restrictPropertyOverride(context), json, "is_enabled", TypeHelpersKt.TYPE_HELPER_BOOLEAN,
         allowOverride, parent != null ? parent.isEnabled : null, ParsingConvertersKt.ANY_TO_BOOLEAN
      );
      return new EnabledTemplate(isEnabled);
   }

   @Override
   public EntityTemplate deserialize(ParsingContext context, Object data) throws JSONException {
      return DeserializerDefaults.deserializeEntity(this, context, data);
   }

   @Override
   public Object serialize(ParsingContext context, Object value) {
      EnabledTemplate template = (EnabledTemplate) value;
      JSONObject json = new JSONObject();
      JsonFieldParser.writeExpressionField(context, json, "is_enabled", template.isEnabled);
      return json;
   }
}
