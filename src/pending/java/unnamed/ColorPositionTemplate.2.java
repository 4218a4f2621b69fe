/*
 * Holds two template fields, color and position, and serializes itself to JSON by handing itself
 * to ColorPositionTemplateParser together with the library's built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

/**
 * A template holding a color and a position field.
 */
public final class ColorPositionTemplate implements JSONSerializable, JsonTemplate {
  public final Field color;
  public final Field position;

  public ColorPositionTemplate(Field color, Field position) {
    // Both fields are required; a null argument fails here, before either field is assigned.
    Preconditions3.checkNotNullParameter(color, "color");
    Preconditions3.checkNotNullParameter(position, "position");
    this.color = color;
    this.position = position;
  }

  @Override
  public final JSONObject writeToJSON() {
    // Initializes the lazily created parser before it is used.
    BuiltInParserKt.getBuiltInParserComponent().Q4.getValue();
    ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
    return ColorPositionTemplateParser.writeTemplate(context, this);
  }
}
