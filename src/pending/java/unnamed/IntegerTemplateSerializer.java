/*
 * Serializer and template deserializer for integer templates in the JSON form {"type": "integer",
 * "value": ...}. readTemplate builds one Field for "value", which takes a literal or an
 * expression. Numbers are converted with NUMBER_TO_INT, and a parent template's field is the
 * fallback. writeTemplate writes the type tag and then the value field. The template-aware
 * deserialize and serialize call these two helpers directly; the other two deserialize methods
 * hand off to DeserializerDefaults.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntegerTemplateSerializer implements Serializer, TemplateDeserializer {
  public static IntegerTemplate readTemplate(ParsingContext context, IntegerTemplate template, JSONObject data) {
    // The flag read here is passed on as the field reader's override argument.
    boolean allowOverride = ParsingArgs.readAllowOverride(context, "context", data, "data");
    // A restricted copy of the context is used. A non-null template supplies its value field as
    // the fallback; a null template supplies none.
    Field value = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(context), data, "value",
      TypeHelpersKt.TYPE_HELPER_INT, allowOverride, template != null ? template.value : null, ParsingConvertersKt.NUMBER_TO_INT);
    // The reader's result must be non-null before it is wrapped in a new IntegerTemplate.
    Preconditions3.checkNotNullExpressionValue(value, "readFieldWithExpression(\u2026nt?.value, NUMBER_TO_INT)");
    return new IntegerTemplate(value);
  }

  public static JSONObject writeTemplate(ParsingContext context, IntegerTemplate value) {
    Preconditions3.checkNotNullParameter(context, "context");
    Preconditions3.checkNotNullParameter(value, "value");
    JSONObject result = new JSONObject();
    // Writes the fixed type tag "integer" next to the expression-aware value field.
    JsonPropertyParser.write(context, result, "type", "integer");
    JsonFieldParser.writeExpressionField(context, result, "value", value.value);
    return result;
  }

  @Override
  public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object obj) {
    // Both casts are unchecked here, so a template or data object of another class throws
    // ClassCastException.
    return readTemplate(context, (IntegerTemplate) template, (JSONObject) obj);
  }

  @Override
  public final EntityTemplate deserialize(ParsingContext context, Object obj) throws JSONException {
    return DeserializerDefaults.deserializeTemplate(this, context, obj);
  }

  @Override
  public final Object deserialize_2(ParsingContext context, Object obj) throws JSONException {
    return DeserializerDefaults.deserializeValue(this, context, obj);
  }

  @Override
  public final Object serialize(ParsingContext context, Object obj) {
    return writeTemplate(context, (IntegerTemplate) obj);
  }
}
