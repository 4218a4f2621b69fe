/*
 * Converts the dashed style template to and from JSON. Writing produces only a type property set
 * to "dashed", and reading ignores both the input data and any parent template, returning a new
 * DashedStyleTemplate. The two-argument deserialize hands off to DeserializerDefaults, passing
 * this serializer along.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DashedSerializer implements Serializer, TemplateDeserializer {

    public static JSONObject serializeDashed(ParsingContext parsingContext, DashedStyleTemplate value) {
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(parsingContext, json, "type", "dashed");
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object data) {
        return new DashedStyleTemplate();
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, Object data) throws JSONException {
        return DeserializerDefaults.deserialize(this, parsingContext, data);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        // Any value that is not a DashedStyleTemplate throws ClassCastException here.
        return serializeDashed(parsingContext, (DashedStyleTemplate) value);
    }
}
