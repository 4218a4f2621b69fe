/*
 * Holds shared static defaults: constant Expressions for playback direction, easing and a zero
 * duration, a wrapped item size of 1, TypeHelpers built from the PlaybackDirection and Easing
 * enums, and two ValueValidator instances.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DivDefaultValues {

    public static final Expression DEFAULT_NORMAL_MODE = Expression.Companion.constant(PlaybackDirection.NORMAL);

    public static final Expression DEFAULT_LINEAR_EASING = Expression.Companion.constant(Easing.LINEAR);

    /**
     * Unlike the other defaults, the item size is not a bare Expression but a constant 1 wrapped
     * in CallbackType and then CallbackHolder.
     */
    public static final CallbackHolder DEFAULT_ITEM_SIZE =
            new CallbackHolder(new CallbackType(Expression.Companion.constant(1L)));

    public static final Expression DEFAULT_ZERO_DURATION = Expression.Companion.constant(0L);

    /**
     * Built from all PlaybackDirection constants together with the DIRECTION_CHECK converter;
     * EASING_TYPE_HELPER below follows the same pattern for Easing.
     */
    public static final TypeHelper NORMAL_MODE_TYPE_HELPER = TypeHelper.Companion_2.from(
            AppearanceItem.asIterable(PlaybackDirection.values()),
            EnumConverters.DIRECTION_CHECK);

    public static final TypeHelper EASING_TYPE_HELPER = TypeHelper.Companion_2.from(
            AppearanceItem.asIterable(Easing.values()),
            EnumConverters.EASING_CHECK);

    public static final ValueValidator ITEM_VALIDATOR = new ValueValidator(24);

    public static final ValueValidator ITEM_VALIDATOR_2 = new ValueValidator(25);
}
