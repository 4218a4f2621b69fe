/*
 * Holds the unparsed template fields of a radial gradient, namely centre x and y, colour map,
 * colours and radius, and turns itself back into JSON through the built-in parser component. The
 * constructor rejects any null field, so every field is always set.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class RadialGradientTemplate implements JSONSerializable, JsonTemplate {
    public final Field centerX;
    public final Field centerY;
    public final Field colorMap;
    public final Field colors;
    public final Field radius;

    static {
        // Builds the constant expressions 0.5, 0.5 and FARTHEST_CORNER and only null-checks them;
        // none of them is kept in a field.
        Expression.Companion companion = Expression.Companion;
        Preconditions3.checkNotNull(companion.constant(0.5), "value");
        Preconditions3.checkNotNull(companion.constant(0.5), "value");
        Preconditions3.checkNotNull(companion.constant(RadialGradientRadius.FARTHEST_CORNER), "value");
    }

    public RadialGradientTemplate(Field centerX, Field centerY, Field colorMap, Field colors, Field radius) {
        Preconditions3.checkNotNull(centerX, "centerX");
        Preconditions3.checkNotNull(centerY, "centerY");
        Preconditions3.checkNotNull(colorMap, "colorMap");
        Preconditions3.checkNotNull(colors, "colors");
        Preconditions3.checkNotNull(radius, "radius");
        this.centerX = centerX;
        this.centerY = centerY;
        this.colorMap = colorMap;
        this.colors = colors;
        this.radius = radius;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serialization is delegated to the object from getValue() on the component's m6, cast to
        // HistoryViewModel and given the built-in parsing context together with this template.
        return ((HistoryViewModel) BuiltInParserKt.getBuiltInParserComponent().m6.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
