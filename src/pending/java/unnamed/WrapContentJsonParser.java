/*
 * Converts a wrap-content size value to and from JSON. Writing emits only a type property set to
 * "wrap_content". Reading ignores the contents of the data and returns a new ValueSource2, and the
 * two-argument deserialize goes through TemplateDeserializerSupport.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class WrapContentJsonParser implements Serializer, TemplateDeserializer {
    public static JSONObject writeWrapContent(ParsingContext parsingContext, ValueSource2 wrapContent) {
        Preconditions3.checkNotNullParameter(parsingContext, "context");
        Preconditions3.checkNotNullParameter(wrapContent, "value");
        JSONObject json = new JSONObject();
        // The value's own fields are never read, so the type tag is the whole output.
        JsonPropertyParser.write(parsingContext, json, "type", "wrap_content");
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object value) {
        // value must be a JSONObject; any other type throws ClassCastException before the null
        // checks run.
        JSONObject data = (JSONObject) value;
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(data, "data");
        return new ValueSource2();
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, Object value) throws JSONException {
        return TemplateDeserializerSupport.deserializeTemplate(this, context, value);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // Accepts only ValueSource2 instances; any other type fails the cast.
        return writeWrapContent(context, (ValueSource2) value);
    }
}
