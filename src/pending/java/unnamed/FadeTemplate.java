/*
 * JSON template for a fade that holds four fields: alpha, duration, interpolator and start delay.
 * writeToJSON forces the parser component's lazy c3 entry and then writes the template through
 * FadeTemplateSerializer's static method, using the shared built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class FadeTemplate implements JSONSerializable, JsonTemplate {
    public final Field alpha;
    public final Field duration;
    public final Field interpolator;
    public final Field startDelay;

    @Override
    public JSONObject writeToJSON() {
        // Resolves the lazily created serializer before serializing.
        BuiltInParserKt.getBuiltInParserComponent().c3.getValue();
        return FadeTemplateSerializer.writeToJson(BuiltInParserKt.getBuiltInParsingContext(), this);
    }

    public FadeTemplate(Field alpha, Field duration, Field interpolator, Field startDelay) {
        // Each of the four fields is checked for null before any field is assigned, so a failed
        // check leaves no partly built template.
        Preconditions3.checkNotNullParameter(alpha, "alpha");
        Preconditions3.checkNotNullParameter(duration, "duration");
        Preconditions3.checkNotNullParameter(interpolator, "interpolator");
        Preconditions3.checkNotNullParameter(startDelay, "startDelay");
        this.alpha = alpha;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startDelay = startDelay;
    }

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(Double.valueOf(0.0d));
        companion.constant(200L);
        companion.constant(ColorValue.EASE_IN_OUT);
        companion.constant(0L);
    }
}
