/*
 * Holds a color field and a position field as a JSON template, and serializes them through the
 * built-in parser component's serializer with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ColorPositionTemplate implements JSONSerializable, JsonTemplate {
    public final Field color;
    public final Field position;

    public ColorPositionTemplate(Field color, Field position) {
        // Both fields are required, so null is rejected at construction.
        Preconditions3.checkNotNullParameter(color, "color");
        Preconditions3.checkNotNullParameter(position, "position");
        this.color = color;
        this.position = position;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer is fetched from the shared built-in component on each call instead of
        // being stored.
        AlertsViewModel jsonTemplateParser = (AlertsViewModel) BuiltInParserKt.getBuiltInParserComponent().p6.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        jsonTemplateParser.getClass();
        return AlertsViewModel.serialize(builtInParsingContext, this);
    }
}
