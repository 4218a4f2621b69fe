/*
 * Template that holds a name field and a value field, and both must be non-null at construction.
 * writeToJSON gets the shared serializer from the built-in parser component, along with the
 * built-in parsing context, and has it turn this template into a JSONObject.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NameValueTemplate implements JSONSerializable, JsonTemplate {
  public final Field name;
  public final Field value;

  public final JSONObject writeToJSON() {
    NameValueSerializer serializer = (NameValueSerializer) BuiltInParserKt.getBuiltInParserComponent().J9.getValue();
    ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
    serializer.getClass();
    return NameValueSerializer.serialize(context, this);
  }

  public NameValueTemplate(Field name, Field value) {
    Preconditions3.checkNotNullParameter(name, "name");
    Preconditions3.checkNotNullParameter(value, "value");

    this.name = name;
    this.value = value;
  }

}
