/*
 * Pairs a name field and a value field of a Div template and writes them to JSON through the
 * built-in NamedValueTemplateSerializer and parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NamedValueTemplate implements JSONSerializable, JsonTemplate {
    public final Field name;
    public final Field value;

    public NamedValueTemplate(Field name, Field value) {
        // Both fields are checked for null before being stored.
        Preconditions3.checkNotNull(name, "name");
        Preconditions3.checkNotNull(value, "value");
        this.name = name;
        this.value = value;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Resolving the lazy component initialises the serializer
        NamedValueTemplateSerializer serializer = (NamedValueTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().e.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // serialize is called statically with the shared parsing context and this template, and
        // its JSONObject is returned.
        return NamedValueTemplateSerializer.serialize(context, this);
    }
}
