/*
 * Holds the five Field values of a slide transition template and converts the template to JSON
 * through the built-in parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class SlideTransitionTemplate implements JSONSerializable, JsonTemplate {

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(200L);
        companion.constant(SlideEdge.BOTTOM);
        companion.constant(AnimationInterpolator.EASE_IN_OUT);
        companion.constant(0L);
    }

    /**
     * Every Field is checked before any is assigned, so a null argument fails construction and
     * leaves no partly built object.
     */
    public SlideTransitionTemplate(Field distance, Field duration, Field edge, Field interpolator, Field startDelay) {
        Preconditions3.checkNotNull(distance, "distance");
        Preconditions3.checkNotNull(duration, "duration");
        Preconditions3.checkNotNull(edge, "edge");
        Preconditions3.checkNotNull(interpolator, "interpolator");
        Preconditions3.checkNotNull(startDelay, "startDelay");
        this.distance = distance;
        this.duration = duration;
        this.edge = edge;
        this.interpolator = interpolator;
        this.startDelay = startDelay;
    }

    public final Field distance;
    public final Field duration;
    public final Field edge;
    public final Field interpolator;
    public final Field startDelay;

    @Override
    public final JSONObject writeToJSON() {
        // The object returned by getValue() is cast to JsonTemplateParser, which serializes this
        // template in the built-in parsing context. If that object is some other type, the cast
        // throws ClassCastException.
        return ((JsonTemplateParser) BuiltInParserKt.getBuiltInParserComponent().W6.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
