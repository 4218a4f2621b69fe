/*
 * Shared constants: four constant expressions holding 0, and four ObjectPool instances built with
 * 21, 22, 23 and 24.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionConstants {
    public static final Expression ZERO_EXPRESSION_1;
    public static final Expression ZERO_EXPRESSION_2;
    public static final Expression ZERO_EXPRESSION_3;
    public static final Expression ZERO_EXPRESSION_4;
    public static final ObjectPool VALIDATOR_21 = new ObjectPool(21);
    public static final ObjectPool VALIDATOR_22 = new ObjectPool(22);
    public static final ObjectPool VALIDATOR_23 = new ObjectPool(23);
    public static final ObjectPool VALIDATOR_24 = new ObjectPool(24);

    static {
        // Runs once, on first use of the class, after the ObjectPool field initializers above,
        // because static initializers run in textual order.
        Expression.Companion companion = Expression.Companion;
        ZERO_EXPRESSION_1 = companion.constant(0L);
        ZERO_EXPRESSION_2 = companion.constant(0L);
        ZERO_EXPRESSION_3 = companion.constant(0L);
        ZERO_EXPRESSION_4 = companion.constant(0L);
    }
}
