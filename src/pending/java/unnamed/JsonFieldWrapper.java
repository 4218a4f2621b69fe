/*
 * Wraps one Div Field so it can be written out as a JSON template; writeToJSON fetches a
 * FieldTemplateSerializer from the built-in parser component and runs it on this wrapper with the
 * built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class JsonFieldWrapper implements JSONSerializable, JsonTemplate {
    public final Field field;

    public JsonFieldWrapper(Field field) {

        // A null field is rejected at construction, so writeToJSON never passes a wrapper with no
        // field.
        Preconditions3.checkNotNull(field, "value");
        this.field = field;
    }

    @Override
    public final JSONObject writeToJSON() {
        FieldTemplateSerializer serializer = (FieldTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().D9.getValue();
        return serializer.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
