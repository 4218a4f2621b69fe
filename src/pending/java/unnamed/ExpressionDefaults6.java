/*
 * Holds constant Div expressions built once at class load, namely true, two zero longs and the
 * CLAMP tile mode, for use as defaults, along with a type helper for tile mode values.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionDefaults6 {

    public static final Expression defaultClampMode;

    public static final Expression defaultTrue;

    public static final TypeHelper clampModeHelper;

    public static final Expression defaultZero;

    public static final Expression defaultOffset;

    static {
        Expression.Companion companion = Expression.Companion;
        defaultTrue = (companion).constant(Boolean.TRUE);
        defaultZero = (companion).constant(0L);
        defaultOffset = (companion).constant(0L);
        defaultClampMode = (companion).constant(TileMode.CLAMP);
        // The helper takes the first TileMode constant as its default and checks values with the
        // tileModeCheck converter.
        clampModeHelper = TypeHelper.Companion.from(ArrayHelpers.first(TileMode.values()), ConverterFunction.tileModeCheck);
    }

}
