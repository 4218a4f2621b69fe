/*
 * Holds the unit and value fields of a dimension template and writes them to JSON through the
 * built-in parser component's DimensionSerializer.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

/**
 * Template for {@code JSONSerializable} object representing dimension object deserialized from {@code JSONObject}.
 */
public final class DimensionTemplate implements JSONSerializable, JsonTemplate {

    static {
        // Evaluated once, when the class is loaded; the resulting constant is discarded.
        Expression.Companion.constant(BaseValue.DP);
    }

    public final Field unit;
    public final Field value;

    public DimensionTemplate(Field unit, Field value) {
        // Each argument is passed to Preconditions3.checkNotNull with its name before it is
        // stored.
        Preconditions3.checkNotNull(unit, "unit");
        Preconditions3.checkNotNull(value, "value");
        this.unit = unit;
        this.value = value;
    }

    @Override
    public JSONObject writeToJSON() {
        // The serializer comes from the component's lazy u9 value; the cast fails if u9 holds
        // another type.
        return ((DimensionSerializer) BuiltInParserKt.getBuiltInParserComponent().u9.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
