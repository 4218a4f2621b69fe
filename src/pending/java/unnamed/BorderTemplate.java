/*
 * Holds the four template fields of a border (color, style, unit and width). It turns them into
 * JSON by passing itself to a BorderTemplateWriter, taken from the built-in parser component,
 * together with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class BorderTemplate implements JSONSerializable, JsonTemplate {
    public final Field color;
    public final Field style;
    public final Field unit;
    public final Field width;

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(DimensionUnit.DP);
        companion.constant(1.0);
    }

    public BorderTemplate(Field color, Field style, Field unit, Field width) {
        // Each field is passed to checkNotNull under its own name before any field is assigned.
        Preconditions3.checkNotNull(color, "color");
        Preconditions3.checkNotNull(style, "style");
        Preconditions3.checkNotNull(unit, "unit");
        Preconditions3.checkNotNull(width, "width");
        this.color = color;
        this.style = style;
        this.unit = unit;
        this.width = width;
    }

    @Override
    public JSONObject writeToJSON() {
        // The writer and the parsing context are fetched again on every call rather than kept in
        // this object.
        return ((BorderTemplateWriter) BuiltInParserKt.getBuiltInParserComponent().D7.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
