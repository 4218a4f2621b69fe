/*
 * Template with no fields of its own. writeToJSON passes it, together with the built-in parsing
 * context, to ViewComponent.serialize, and the component is fetched from the built-in parser
 * component on each call.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class SerializableTemplate implements JSONSerializable, JsonTemplate {
    @Override
    public final JSONObject writeToJSON() {
        ViewComponent viewComponent = (ViewComponent) BuiltInParserKt.getBuiltInParserComponent().viewComponent.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass makes a null component throw NullPointerException before the static serialize
        // call runs.
        viewComponent.getClass();
        return ViewComponent.serialize(parsingContext, this);
    }
}
