/*
 * Immutable animation settings made of duration, interpolator and start-delay expressions, with a
 * lazily cached hash and JSON output produced by the serializer from the built-in parser
 * component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class AnimationSettings implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final Expression<Long> duration;
    public final Expression<ColorValue> interpolator;
    public final Expression<Long> startDelay;

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(200L);
        companion.constant(ColorValue.EASE_IN_OUT);
        companion.constant(0L);
    }

    /**
     * All three expressions must be non-null; each is checked by parameter name before any field
     * is assigned.
     */
    public AnimationSettings(Expression<Long> duration, Expression<ColorValue> interpolator, Expression<Long> startDelay) {
        Preconditions3.checkNotNullParameter(duration, "duration");
        Preconditions3.checkNotNullParameter(interpolator, "interpolator");
        Preconditions3.checkNotNullParameter(startDelay, "startDelay");
        this.duration = duration;
        this.interpolator = interpolator;
        this.startDelay = startDelay;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        // Computed on the first call, then returned from cachedHash; caching holds because all
        // three fields are final, so the sum of their hashes plus the class identity hash cannot
        // change.
        Number number = this.cachedHash;
        if (number != null) {
            return number.intValue();
        }
        int hash = this.startDelay.hashCode() + this.interpolator.hashCode() + this.duration.hashCode() + ClassIdentity.of(AnimationSettings.class).hashCode();
        this.cachedHash = hash;
        return hash;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is pulled lazily from the built-in parser component and given the
        // built-in parsing context together with this object.
        AnimationSerializer animationSerializer = (AnimationSerializer) BuiltInParserKt.getBuiltInParserComponent().L1.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        animationSerializer.getClass();
        return AnimationSerializer.serialize(builtInParsingContext, this);
    }
}
