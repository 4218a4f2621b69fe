/*
 * Serializes itself to JSON by taking the template writer from the shared built-in parser
 * component and passing it the built-in parsing context together with this template.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class TemplateSerializer implements JSONSerializable, JsonTemplate {
   @Override
   public final JSONObject writeToJSON() {
      TemplateWriter writer = (TemplateWriter)BuiltInParserKt.getBuiltInParserComponent().f3.getValue();
      ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
      writer.getClass();
      return TemplateWriter.write(context, this);
   }
}
