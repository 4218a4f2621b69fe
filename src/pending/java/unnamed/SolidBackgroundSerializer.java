/*
 * Reads and writes solid background templates as JSON for the div parsing library. fromJson reads
 * the "color" field as an expression-capable color, converting strings to color ints and falling
 * back to the previous template's color when one is given, and toJson writes the color back as a
 * string with type "solid". The template deserialize overload and serialize call these two, while
 * the other two deserialize entry points hand this object to DeserializerDefaults.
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

public final class SolidBackgroundSerializer implements Serializer, TemplateDeserializer {
    public static SolidBackgroundTemplate fromJson(ParsingContext context, SolidBackgroundTemplate previous, JSONObject object) {
        // The boolean read here is passed as the override flag to readFieldWithExpression, which
        // receives the context from restrictPropertyOverride.
        boolean required = StringUtils2.readAllowOverride(context, "context", object, "data");
        Field field =
                JsonFieldParser.readFieldWithExpression(
                        ParsingContextKt.restrictPropertyOverride(context),
                        object,
                        "color",
                        TypeHelpersKt.TYPE_HELPER_COLOR,
                        required,
                        previous != null ? previous.color : null,
                        ParsingConvertersKt.STRING_TO_COLOR_INT);
        // A null field stops parsing here, before a template is built.
        Preconditions3.checkNotNullValue(field, "readFieldWithExpression(…lor, STRING_TO_COLOR_INT)");
        return new SolidBackgroundTemplate(field);
    }

    public static JSONObject toJson(ParsingContext context, SolidBackgroundTemplate value) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(value, "value");
        JSONObject object = new JSONObject();
        ValueMapper converter = ParsingConvertersKt.COLOR_INT_TO_STRING;
        JsonFieldParser.writeExpressionField(context, object, "color", value.color, converter);
        // The type tag is only written; fromJson never reads it.
        JsonPropertyParser.write(context, object, "type", "solid");
        return object;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) {
        // template must be a SolidBackgroundTemplate or null, and data a JSONObject, or the casts
        // throw.
        return fromJson(context, (SolidBackgroundTemplate) template, (JSONObject) data);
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
        return toJson(context, (SolidBackgroundTemplate) value);
    }
}
