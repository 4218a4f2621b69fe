/*
 * Wraps a single Field value as a JSON template that serializes itself through the built-in
 * StringTemplateSerializer.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldTemplateWrapper implements JSONSerializable, JsonTemplate {
    public final Field value;

    public FieldTemplateWrapper(Field field) {
        // A null field is rejected here, so writeToJSON can always pass a non-null value.
        Preconditions3.requireNotNull(field, "value");
        this.value = field;
    }

    @Override
    public final JSONObject writeToJSON() {
        StringTemplateSerializer stringTemplateSerializer = (StringTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().Y9.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // The static toJson does the actual work, using the built-in parsing context and this
        // wrapper as its value.
        return StringTemplateSerializer.toJson(parsingContext, this);
    }
}
