/*
 * A slide transition described by an optional alpha and by duration, edge, interpolator and
 * start-delay expressions. It can be written to JSON through the built-in parser's serializer. Its
 * content hash is computed once and cached in cachedHash.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class SlideTransition implements JSONSerializable, Hashable {
    public final Expression duration;
    public final Expression edge;
    public final Expression2 alpha;
    public final Expression interpolator;
    public final Expression startDelay;

    public Integer cachedHash;

    static {
        Expression.Companion companion = Expression.Companion;
        companion.constant(200L);
        companion.constant(SlideEdge.BOTTOM);
        companion.constant(AnimationInterpolator.EASE_IN_OUT);
        companion.constant(0L);
    }

    public SlideTransition(Expression2 alpha, Expression duration, Expression edge,
                               Expression interpolator, Expression startDelay) {
        // alpha is the only argument not passed to q90.n. The hash below likewise null-checks only
        // alpha, and the other four are dereferenced directly.
        q90.n(duration, "duration");
        q90.n(edge, "edge");
        q90.n(interpolator, "interpolator");
        q90.n(startDelay, "startDelay");
        this.alpha = alpha;
        this.duration = duration;
        this.edge = edge;
        this.interpolator = interpolator;
        this.startDelay = startDelay;
    }

    @Override
    public final int hash() {
        Integer hash = this.cachedHash;
        if (hash != null) {
            return hash.intValue();
        }

        // The hash is the class hash plus alpha.hash() when alpha is present, plus each
        // expression's hashCode. The sum wraps on int overflow.
        int a = ClassRefs.of(SlideTransition.class).hashCode();
        if (this.alpha != null) {
            a += this.alpha.hash();
        }
        int hash1 = duration.hashCode() + a;
        int a1 = hash1 + edge.hashCode();
        int a2 = a1 + interpolator.hashCode();
        int a3 = a2 + startDelay.hashCode();
        this.cachedHash = a3;
        return a3;
        
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serializes by casting V6's getValue() result to SlideTransitionJsonSerializer and
        // passing it the built-in parsing context and this transition.
        return ((SlideTransitionJsonSerializer) BuiltInParserKt.getBuiltInParserComponent().V6.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
