/*
 * Shared constants: an Expression fixed at 0L and three Validator instances built with 20, 21 and
 * 22.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class DefaultExpressions {
    public static final Expression zero = Expression.Companion.constant(0L);
    public static final Validator validator20 = new Validator(20);
    public static final Validator validator21 = new Validator(21);
    public static final Validator validator22 = new Validator(22);
}
