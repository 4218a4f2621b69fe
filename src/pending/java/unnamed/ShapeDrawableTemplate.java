/*
 * Holds the five unparsed fields of a shape drawable template (background color, corner radius,
 * item height, item width and stroke) and serializes itself to JSON through the shared built-in
 * parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ShapeDrawableTemplate implements JSONSerializable, JsonTemplate {
    public final Field backgroundColor;
    public final Field cornerRadius;
    public final Field itemHeight;
    public final Field itemWidth;
    public final Field stroke;

    static {
        // Default values are created here but not kept
        Expression.Companion companion = Expression.Companion;
        new UnitValue(companion.constant(5L));
        new UnitValue(companion.constant(10L));
        new UnitValue(companion.constant(10L));
    }

    public ShapeDrawableTemplate(Field field, Field field2, Field field3, Field field4, Field field5) {
        // Every field must be non-null; a missing field fails here by its name before any field is
        // assigned.
        Preconditions3.checkNotNullParameter(field, "backgroundColor");
        Preconditions3.checkNotNullParameter(field2, "cornerRadius");
        Preconditions3.checkNotNullParameter(field3, "itemHeight");
        Preconditions3.checkNotNullParameter(field4, "itemWidth");
        Preconditions3.checkNotNullParameter(field5, "stroke");
        this.backgroundColor = field;
        this.cornerRadius = field2;
        this.itemHeight = field3;
        this.itemWidth = field4;
        this.stroke = field5;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // Builds no JSON itself. The export view model from the built-in parser component reads
        // this template's fields with the built-in parsing context and returns the result.
        return ((ExportViewModel) BuiltInParserKt.getBuiltInParserComponent().exportViewModel.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
