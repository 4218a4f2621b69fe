/*
 * Converts a string-typed template for the Div serialization framework between JSON and
 * FieldTemplateWrapper. Reading goes through parseTemplate, which reads "value" as a string field
 * that may hold an expression. Writing goes through toJson, which emits a "string" type marker
 * plus that field. The remaining deserialize overloads delegate to DeserializerDefaults.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringTemplateSerializer implements Serializer, TemplateDeserializer {

    /**
     * The override flag is computed against the original context, but the field is read with a
     * context whose property override is restricted. A null parent passes no fallback field.
     */
    public static FieldTemplateWrapper parseTemplate(ParsingContext parseContext, FieldTemplateWrapper fieldTemplateWrapper, JSONObject fieldJSONObject) {
    	boolean allowsOverride =
                ParsingHelpers.allowsPropertyOverride(parseContext, "context", fieldJSONObject, "data");
    	ParsingContext overrideContext = ParsingContextKt.restrictPropertyOverride(parseContext);
    	Field overriderField = fieldTemplateWrapper != null ? fieldTemplateWrapper.field : null;
    	Field value = (Field) JsonFieldParser.readFieldWithExpression(
                overrideContext, fieldJSONObject, "value",
                TypeHelpersKt.TYPE_HELPER_STRING, allowsOverride, overriderField);
        // A null field fails this check, which names the read call in its message.
        Preconditions3.checkExpressionNotNull(value, "readFieldWithExpression(\u2026wOverride, parent?.value)");
        FieldTemplateWrapper fieldTemplateWrapper1 = new FieldTemplateWrapper(value);
        return fieldTemplateWrapper1;
    }

    /**
     * Both arguments must be non-null. The "type" key is always written as "string", whatever the
     * field holds.
     */
    public static JSONObject toJson(ParsingContext context, FieldTemplateWrapper value) {
        Preconditions3.checkParameterNotNull(context, "context");
        Preconditions3.checkParameterNotNull(value, "value");
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(context, json, "type", "string");
        JsonFieldParser.writeExpressionField(context, json, "value", value.field);
        return json;
    }
	@Override
	public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template,
			Object data) {
        // A non-null template must be a FieldTemplateWrapper and data must be a JSONObject, or the
        // casts throw ClassCastException.
        FieldTemplateWrapper fieldTemplateWrapper = parseTemplate(context,(FieldTemplateWrapper)template,(JSONObject)data);
        return fieldTemplateWrapper;
	}
	@Override
	public final EntityTemplate deserialize(ParsingContext context, Object data) throws JSONException {
		return DeserializerDefaults.deserializeTemplate(this, context, data);
	}
	@Override
	public final Object deserialize_2(ParsingContext context, Object data) throws JSONException {
		return DeserializerDefaults.deserializeObject(this, context, data);
	}
	@Override
	public final Object serialize(ParsingContext context, Object value) {
		// The value must be a FieldTemplateWrapper or the cast throws ClassCastException.
		Object obj1 = toJson(context,(FieldTemplateWrapper)value);
		return obj1;
	}
    
}
