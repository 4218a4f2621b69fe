/*
 * Template for a stored value with lifetime, name and value fields, each passed to a not-null
 * check before assignment, and serialized through StoredValueTemplateSerializer from the shared
 * built-in parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class StoredValueTemplate implements JSONSerializable, JsonTemplate {
    public final Field lifetime;
    public final Field name;
    public final Field value;

    public StoredValueTemplate(Field lifetime, Field name, Field value) {
        Preconditions3.checkNotNull(lifetime, "lifetime");
        Preconditions3.checkNotNull(name, "name");
        Preconditions3.checkNotNull(value, "value");
        this.lifetime = lifetime;
        this.name = name;
        this.value = value;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public JSONObject writeToJSON() {
        return ((StoredValueTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().H0.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
