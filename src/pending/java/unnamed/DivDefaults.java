/*
 * Constant Div expressions built once at class load: duration 200, interpolator
 * ColorValue.EASE_IN_OUT and start delay 0. interpolatorType is a TypeHelper seeded with the first
 * ColorValue and checked by INTERPOLATOR_CHECK. The two ByteCodec fields are built with 3 and 4.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DivDefaults {
    public static final Expression defaultDuration;
    public static final Expression defaultInterpolator;
    public static final Expression defaultStartDelay;
    public static final TypeHelper interpolatorType;
    public static final ByteCodec durationValidator;
    public static final ByteCodec delayValidator;

    static {
        Expression.Companion companion = Expression.Companion;
        defaultDuration = companion.constant(200L);
        defaultInterpolator = companion.constant(ColorValue.EASE_IN_OUT);
        defaultStartDelay = companion.constant(0L);
        interpolatorType = TypeHelper.Companion.from(ArrayHelpers.first(ColorValue.values()), EnumValueChecks.INTERPOLATOR_CHECK);
        durationValidator = new ByteCodec(3);
        delayValidator = new ByteCodec(4);
    }
}
