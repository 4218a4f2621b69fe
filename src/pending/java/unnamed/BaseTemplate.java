/*
 * Abstract template whose JSON output comes from a shared serializer, so subclasses need no
 * serialization code of their own.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class BaseTemplate implements JSONSerializable, JsonTemplate {
    @Override
    public final JSONObject writeToJSON() {
        // The serializer is fetched lazily from the built-in parser component and is given the
        // built-in parsing context along with this template.
        return ((BaseTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().V7.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
