/*
 * Holds a shared constant Expression that always yields true.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionDefaults5 {

    public static final Expression TRUE_VALUE = Expression.Companion.constant(true);
}
