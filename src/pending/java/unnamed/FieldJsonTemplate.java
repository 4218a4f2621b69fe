/*
 * Wraps a single template Field and serializes itself to JSON through the field serializer of the
 * built-in parser component, using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldJsonTemplate implements JSONSerializable, JsonTemplate {
   public final Field templateField;

   public FieldJsonTemplate(Field value) {
      Preconditions3.checkNotNull(value, "value");
      this.templateField = value;
   }

   @Override
   public final JSONObject writeToJSON() {
      // Serializer and context are looked up from the shared built-in component on each call
      // rather than stored in the template.
      FieldJsonTemplateSerializer serializer = (FieldJsonTemplateSerializer)BuiltInParserKt.getBuiltInParserComponent().fieldSerializer.getValue();
      ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
      serializer.getClass();
      return FieldJsonTemplateSerializer.serialize(parsingContext, this);
   }
}
