/*
 * Wraps one non-null items Field and turns itself into JSON by handing itself, together with the
 * built-in parsing context, to the itemsTemplateParser of the shared built-in parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ItemsTemplate implements JSONSerializable, JsonTemplate {

    public final Field items;

    public ItemsTemplate(Field items) {
        Preconditions3.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((ItemsTemplateParser) BuiltInParserKt.getBuiltInParserComponent().itemsTemplateParser.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
