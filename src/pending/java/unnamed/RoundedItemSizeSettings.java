/*
 * Describes rounded item shapes with an optional integer value expression, a corner radius, an
 * item height and width (defaults 5, 10 and 10) and an optional border. equalsResolved compares
 * two instances by evaluating their expressions, each with its own resolver. hash adds the parts'
 * hashes to the class hash and caches the sum. writeToJSON delegates to the built-in rounded shape
 * parser.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class RoundedItemSizeSettings implements JSONSerializable, Hashable {
    public static final UnitValue DEFAULT_CORNER_RADIUS = new UnitValue(
            Expression.Companion.constant(Long.valueOf(5L)));

    public static final UnitValue DEFAULT_ITEM_HEIGHT = new UnitValue(
            Expression.Companion.constant(Long.valueOf(10L)));

    public static final UnitValue DEFAULT_ITEM_WIDTH = new UnitValue(
            Expression.Companion.constant(Long.valueOf(10L)));

    public final Expression valueExpression;
    public final UnitValue cornerRadius;
    public final UnitValue itemHeight;
    public final UnitValue itemWidth;
    public final ValueComparator border;
    /**
     * Null until the first hash call; later calls return it without recomputing.
     */
    public Integer cachedHash;

    public RoundedItemSizeSettings() {
        // Uses a null value expression, the default sizes and no border.
        this(null, DEFAULT_CORNER_RADIUS, DEFAULT_ITEM_HEIGHT, DEFAULT_ITEM_WIDTH, null);
    }

    public RoundedItemSizeSettings(Expression<Integer> value, UnitValue cornerRadius, UnitValue itemHeight, UnitValue itemWidth, ValueComparator border) {
        // The three sizes are required, while the value expression and border may be null.
        Preconditions3.checkNotNull(cornerRadius, "cornerRadius");
        Preconditions3.checkNotNull(itemHeight, "itemHeight");
        Preconditions3.checkNotNull(itemWidth, "itemWidth");
        this.valueExpression = value;
        this.cornerRadius = cornerRadius;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.border = border;
    }


    public final boolean equalsResolved(RoundedItemSizeSettings roundedItemSizeSettings, ExpressionResolver resolver, ExpressionResolver otherResolver) {
        if (roundedItemSizeSettings == null) return false;
        // The value expressions are compared as resolved Integers, with a null expression counting
        // as null. For the border, two nulls are equal and a non-null border delegates the
        // comparison.
        return Preconditions3.areEqual(this.valueExpression != null ? (Integer)this.valueExpression.evaluate(resolver) : null, roundedItemSizeSettings.valueExpression != null ? (Integer)roundedItemSizeSettings.valueExpression.evaluate(otherResolver) : null) && this.cornerRadius.equalsResolved(roundedItemSizeSettings.cornerRadius, resolver, otherResolver) && this.itemHeight.equalsResolved(roundedItemSizeSettings.itemHeight, resolver, otherResolver) && this.itemWidth.equalsResolved(roundedItemSizeSettings.itemWidth, resolver, otherResolver) && (this.border != null ? this.border.equalsResolved(roundedItemSizeSettings.border, resolver, otherResolver) : roundedItemSizeSettings.border == null);
    }

    @Override
    public final int hash() {
        Integer cache = this.cachedHash;
        if (cache != null) return cache.intValue();

        // The hash is a sum starting from the class hash. The value expression adds its hashCode,
        // while the sizes and border add their own hash values.
        int hash = ReflectionHelper.getKotlinClass(RoundedItemSizeSettings.class).hashCode();
        Expression expression = this.valueExpression;
        hash += expression != null ? expression.hashCode() : 0;
        hash += this.cornerRadius.hash();
        hash += this.itemHeight.hash();
        hash += this.itemWidth.hash();
        ValueComparator border = this.border;
        hash += border != null ? border.hash() : 0;
        this.cachedHash = hash;
        return hash;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((RoundedShapeEntityParser) BuiltInParserKt.getBuiltInParserComponent().roundedShapeParser.getValue()).toJson(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
