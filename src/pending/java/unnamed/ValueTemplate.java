/*
 * Template pairing a value field with a variable name field, both required to be non-null at
 * construction, and serialized to JSON by a shared serializer.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ValueTemplate implements JSONSerializable, JsonTemplate {
    public final Field value;
    public final Field variableName;

    public ValueTemplate(Field value, Field variableName) {
        Preconditions3.checkNotNull(value, "value");
        Preconditions3.checkNotNull(variableName, "variableName");
        this.value = value;
        this.variableName = variableName;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer comes lazily from the built-in parser component and receives the built-in
        // parsing context together with this template.
        return ((ValueTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().K0.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
