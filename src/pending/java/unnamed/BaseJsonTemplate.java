/*
 * Gives JSON templates a final writeToJSON, which takes the TemplateSerializer from the built-in
 * parser component's Y7 value and serializes this object with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class BaseJsonTemplate implements JSONSerializable, JsonTemplate {
    @Override
    public final JSONObject writeToJSON() {
        return ((TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().Y7.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
