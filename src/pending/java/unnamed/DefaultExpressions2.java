/*
 * Shared default constants: an expression that is always false and a ByteCodec built with argument
 * 2.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

public abstract class DefaultExpressions2 {
    public static final Expression defaultFalse = Expression.Companion.constant(Boolean.FALSE);
    public static final ByteCodec defaultValidator = new ByteCodec(2);

}
