/*
 * Holds two shared constants built once in the static initializer: a constant true Expression, and
 * a TypeHelper built from ArrayUtils.first over ModeOption.values() and TypeChecks.IS_MODE_OPTION.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionDefaults4 {
    public static final Expression ALWAYS_TRUE;
    public static final TypeHelper TYPE_HELPER;

    static {
        Expression.Companion companion = Expression.Companion;
        ALWAYS_TRUE = companion.constant(Boolean.TRUE);
        TYPE_HELPER = TypeHelper.Companion.from(ArrayUtils.first(ModeOption.values()), TypeChecks.IS_MODE_OPTION);
    }
}
