/*
 * Shadow description made of color and alpha expressions, an offset, and radius and blur metrics.
 * It has a hash that is computed once and cached, and it writes itself to JSON through the
 * built-in shadow serializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ShadowStyle implements JSONSerializable, Hashable {
    /**
     * Filled on the first hash call and reused afterwards; the parts are final fields, so the
     * cached value stays current.
     */
    public Integer cachedHash;
    public final Expression color;
    public final Expression alpha;
    public final ShadowMetric radius;

    public ShadowStyle(Expression color, ShadowOffset offset, Expression alpha, ShadowMetric radius, ShadowMetric blur) {
        this.color = color;
        this.offset = offset;
        this.alpha = alpha;
        this.radius = radius;
        this.blur = blur;
    }

    public final ShadowOffset offset;

    public final ShadowMetric blur;

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Starts from the class identity hash and adds each part in turn, with a null part adding
        // 0; int addition wraps silently on overflow.
        int hashCode = ClassIdentity.of(ShadowStyle.class).hashCode();
        Expression expression = this.color;
        // The expressions contribute their hashCode, while the offset and metrics contribute their
        // own hash method.
        int hash = hashCode + (expression != null ? expression.hashCode() : 0);
        ShadowOffset shadowOffset = this.offset;
        int hash2 = hash + (shadowOffset != null ? shadowOffset.hash() : 0);
        Expression expression2 = this.alpha;
        int hashCode2 = hash2 + (expression2 != null ? expression2.hashCode() : 0);
        ShadowMetric metric = this.radius;
        int hash3 = hashCode2 + (metric != null ? metric.hash() : 0);
        ShadowMetric metric2 = this.blur;
        int hash4 = hash3 + (metric2 != null ? metric2.hash() : 0);
        this.cachedHash = Integer.valueOf(hash4);
        return hash4;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // Serializes through the shared built-in parser component and parsing context, not through
        // any state held by this instance.
        return ((DivSerializer) BuiltInParserKt.getBuiltInParserComponent().shadowSerializer.getValue()).write(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
