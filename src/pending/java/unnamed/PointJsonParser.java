/*
 * Converts point templates to and from JSON with the fields "x" and "y". Each field goes through
 * the component's dimension template parser. Deserializing against a parent template lets each
 * field fall back to the parent's field. The other deserialize overloads and serialize delegate to
 * shared defaults or to toJson.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointJsonParser implements Serializer, TemplateDeserializer {

    public final DivComponent component;

    public PointJsonParser(DivComponent component) {
        Preconditions3.checkNotNull(component, "component");
        this.component = component;
    }

    public final JSONObject toJson(ParsingContext context, PointTemplate value) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(value, "value");
        JSONObject result = new JSONObject();
        LazyHolder lazyHolder = component.dimensionTemplateParser;
        JsonFieldParser.writeField(context, result, KEY_X, value.x, lazyHolder);
        JsonFieldParser.writeField(context, result, KEY_Y, value.y, component.dimensionTemplateParser);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) {
        PointTemplate pointTemplate = (PointTemplate) template;
        JSONObject json = (JSONObject) data;
        // The flag from this check is passed to readField for both fields. Nested reads use a copy
        // of the context that restricts property overrides.
        boolean topLevel = StringUtils2.checkParametersAllowOverride(context, "context", json, "data");
        ParsingContext jsonParsingContext = ParsingContextKt.restrictPropertyOverride(context);
        LazyHolder component = this.component.dimensionTemplateParser;
        Field field;
        Field field2;

        // With a parent template, its x and y fields are passed as the fallbacks for readField;
        // without one, null is passed.
        if (pointTemplate != null) {

            field = JsonFieldParser.readField(jsonParsingContext, json, KEY_X, topLevel, pointTemplate.x, component);
            // Each readField result must be non-null; checkNotNullValue enforces this before the
            // template is built.
            Preconditions3.checkNotNullValue(field, "readField(context, data,…ensionJsonTemplateParser)");
            field2 = JsonFieldParser.readField(jsonParsingContext, json, KEY_Y, topLevel, pointTemplate.y, component);
            Preconditions3.checkNotNullValue(field2, "readField(context, data,…ensionJsonTemplateParser)");
        } else {
            field = JsonFieldParser.readField(jsonParsingContext, json, KEY_X, topLevel, (Field) null, component);
            Preconditions3.checkNotNullValue(field, "readField(context, data,…ensionJsonTemplateParser)");
            field2 = JsonFieldParser.readField(jsonParsingContext, json, KEY_Y, topLevel, (Field) null, component);
            Preconditions3.checkNotNullValue(field2, "readField(context, data,…ensionJsonTemplateParser)");
        }
        return new PointTemplate(field, field2);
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
        // The value is cast to PointTemplate, so any other type throws ClassCastException.
        return this.toJson(context, (PointTemplate) value);
    }

    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
}
