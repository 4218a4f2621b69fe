/*
 * Shared constant defaults built once as constant Expressions: an alpha of 0.8, false and true
 * flags, a UnitValue wrapping the constant 1, and a CacheKeyHolder built with 25.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class AlphaBorderDefaults {

    public static final Expression defaultAlpha  = Expression.Companion.constant(Double.valueOf(0.8d));
    public static final Expression defaultFalse  = Expression.Companion.constant(Boolean.valueOf(false));
    public static final Expression defaultTrue   = Expression.Companion.constant(Boolean.valueOf(true));
    public static final UnitValue defaultBorder = new UnitValue(Expression.Companion.constant(Long.valueOf(1L)));
    public static final CacheKeyHolder listValidator  = new CacheKeyHolder(25);
}
