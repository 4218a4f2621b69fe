/*
 * Builds shared defaults once in the static initializer: a constant easing of
 * ColorValue.EASE_IN_OUT, constant 1.0 expressions for alpha, scale, rotation and pivot, a
 * TypeHelper for ColorValue values, and four ExpressionValidator instances told apart only by the
 * codes 0 to 3. The class is abstract and has only static members, so it is used through its
 * fields alone.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class ExpressionDefaults3 {
    public static final ExpressionValidator validator0;
    public static final ExpressionValidator validator1;
    public static final Expression defaultPivot;
    public static final ExpressionValidator validator2;
    public static final ExpressionValidator validator3;
    public static final Expression defaultRotation;
    public static final Expression defaultScale;
    public static final Expression defaultAlpha;
    public static final Expression defaultEasing;
    public static final TypeHelper easingTypeHelper;

    static {
        Expression.Companion companion = Expression.Companion;
        defaultEasing = companion.constant(ColorValue.EASE_IN_OUT);
        defaultAlpha = companion.constant(1.0);
        defaultScale = companion.constant(1.0);
        defaultRotation = companion.constant(1.0);
        defaultPivot = companion.constant(1.0);
        // Defaults to the first ColorValue constant and accepts only ColorValue values.
        easingTypeHelper = TypeHelper.Companion.from(ColorValue.values()[0], value -> value instanceof ColorValue);
        validator0 = new ExpressionValidator(0);
        validator1 = new ExpressionValidator(1);
        validator2 = new ExpressionValidator(2);
        validator3 = new ExpressionValidator(3);
    }
}
