/*
 * Shares one constant div Expression for Boolean TRUE, created when the class loads.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionConstants2
{
    public static final Expression<Boolean> TRUE_EXPRESSION;
    
    static {
        TRUE_EXPRESSION = Expression.Companion.constant(Boolean.TRUE);
    }
}
