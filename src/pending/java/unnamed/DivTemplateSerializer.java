package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Serializes this template to JSON with the built-in parsing context. It first fetches the shared
 * DivJsonSerializer from the built-in parser component.
 */
public final class DivTemplateSerializer implements JSONSerializable, JsonTemplate {
    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        DivJsonSerializer value = BuiltInParserKt.getBuiltInParserComponent().K8.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // Fails fast if the parser component yields no serializer, even though serialize itself is
        // called statically.
        Objects.requireNonNull(value);
        return DivJsonSerializer.serialize(builtInParsingContext, this);
    }
}
