/*
 * Holds Expression constants created once at class load: 800 for DEFAULT_DURATION, true for
 * DEFAULT_ENABLED, and 1 and 0 for DEFAULT_ONE and DEFAULT_ZERO. It also holds three ByteCodec
 * validators built with 23, 24 and 25.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionDefaults {
    public static final Expression DEFAULT_DURATION;
    public static final Expression DEFAULT_ENABLED;
    public static final Expression DEFAULT_ONE;
    public static final Expression DEFAULT_ZERO;
    public static final ByteCodec durationValidator;
    public static final ByteCodec valueValidator;
    public static final ByteCodec itemsValidator;

    static {
        Expression.Companion companion = Expression.Companion;
        DEFAULT_DURATION = companion.constant(800L);
        DEFAULT_ENABLED = Expression.Companion.constant(Boolean.TRUE);
        DEFAULT_ONE = Expression.Companion.constant(1L);
        DEFAULT_ZERO = Expression.Companion.constant(0L);
        // Each validator is a single instance shared by every caller.
        durationValidator = new ByteCodec(23);
        valueValidator = new ByteCodec(24);
        itemsValidator = new ByteCodec(25);
    }
}
