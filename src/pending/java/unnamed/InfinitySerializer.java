/*
 * Converts an entity whose JSON form carries only a type marker of "infinity". Deserialising
 * checks that the context and object are non-null, ignores their contents and returns a fresh
 * ResolvedEntity. Serialising writes a new object holding that single type property.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class InfinitySerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize_2(ParsingContext parsingContext, Object data) {
        JSONObject jSONObject = (JSONObject) data;
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(jSONObject, "data");
        return new ResolvedEntity();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return serializeValue(parsingContext, (ResolvedEntity) value);
    }

    /**
     * Both arguments must be non-null. The returned object always holds only "type": "infinity",
     * whatever the entity contains.
     */
    public static JSONObject serializeValue(ParsingContext parsingContext, ResolvedEntity resolvedEntity) {
        Preconditions3.checkNotNull(parsingContext, "context");
        Preconditions3.checkNotNull(resolvedEntity, "value");
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "infinity");
        return jSONObject;
    }
}
