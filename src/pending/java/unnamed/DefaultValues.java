/*
 * Static table of default values and type helpers, all built once in the static initialiser. Most
 * defaults are Expression constants wrapping a literal or an enum entry. There are also a default
 * Animation and two size objects built with null arguments. Each TypeHelper pairs an element of an
 * enum's values() array, taken through ArrayHelpers.first, with a matcher object from
 * AlignmentMappers or PropertyConverter. Nine CacheKeyHolder constants close the table.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DefaultValues {
    public static final Animation DEFAULT_ANIMATION;
    public static final Expression DEFAULT_ONE;
    public static final Expression DEFAULT_TRUE;
    public static final Expression DEFAULT_FONT_SIZE;
    public static final Expression DEFAULT_FONT_SIZE_UNIT;
    public static final Expression DEFAULT_FONT_WEIGHT;
    public static final LimitedSize DEFAULT_LIMITED_SIZE;
    public static final Expression DEFAULT_ZERO;
    public static final Expression DEFAULT_FALSE;
    public static final Expression DEFAULT_LINE_STYLE;
    public static final Expression DEFAULT_START_VALUE;
    public static final Expression DEFAULT_TOP_VALUE;
    public static final Expression DEFAULT_COLOR;
    public static final Expression DEFAULT_OTHER_FALSE;
    public static final Expression DEFAULT_TRUNCATE;
    public static final Expression DEFAULT_OTHER_LINE_STYLE;
    public static final Expression DEFAULT_VISIBILITY;
    public static final WeightedSize DEFAULT_WEIGHTED_SIZE;
    public static final TypeHelper TYPE_STRING_VALUE;
    public static final TypeHelper TYPE_NUMBER_VALUE;
    public static final TypeHelper TYPE_BASE_VALUE;
    public static final TypeHelper TYPE_FONT_WEIGHT;
    public static final TypeHelper TYPE_LINE_STYLE;
    public static final TypeHelper TYPE_OTHER_STRING_VALUE;
    public static final TypeHelper TYPE_OTHER_NUMBER_VALUE;
    public static final TypeHelper TYPE_TRUNCATE_MODE;
    public static final TypeHelper TYPE_OTHER_LINE_STYLE;
    public static final TypeHelper TYPE_URL_VALUE;
    public static final CacheKeyHolder HOLDER_9;
    public static final CacheKeyHolder HOLDER_10;
    public static final CacheKeyHolder HOLDER_11;
    public static final CacheKeyHolder HOLDER_12;
    public static final CacheKeyHolder HOLDER_13;
    public static final CacheKeyHolder HOLDER_14;
    public static final CacheKeyHolder HOLDER_15;
    public static final CacheKeyHolder HOLDER_16;
    public static final CacheKeyHolder HOLDER_17;

    static {
        Expression.Companion companion = Expression.Companion;
        // The animation takes four constant expressions in constructor order: the long 100, the
        // double 0.6, the FADE kind and the double 1.0.
        DEFAULT_ANIMATION = new Animation(companion.constant(100L), companion.constant(Double.valueOf(0.6d)), companion.constant(AnimationKind.FADE), companion.constant(Double.valueOf(1.0d)));
        // DEFAULT_ONE and DEFAULT_ZERO wrap Double values, while DEFAULT_FONT_SIZE wraps the long
        // 12.
        DEFAULT_ONE = companion.constant(Double.valueOf(1.0d));
        DEFAULT_TRUE = companion.constant(Boolean.TRUE);
        DEFAULT_FONT_SIZE = companion.constant(12L);
        DEFAULT_FONT_SIZE_UNIT = companion.constant(BaseValue.SP);
        DEFAULT_FONT_WEIGHT = companion.constant(FontWeight.REGULAR);
        DEFAULT_LIMITED_SIZE = new LimitedSize(new SizeLimits(null, null, null));
        DEFAULT_ZERO = companion.constant(Double.valueOf(0.0d));
        DEFAULT_FALSE = companion.constant(Boolean.FALSE);
        DEFAULT_LINE_STYLE = companion.constant(LineStyle.NONE);
        DEFAULT_START_VALUE = companion.constant(StringValue.START);
        DEFAULT_TOP_VALUE = companion.constant(NumberValue.TOP);
        DEFAULT_COLOR = companion.constant(-16777216);
        // DEFAULT_OTHER_FALSE and DEFAULT_OTHER_LINE_STYLE come from their own constant calls,
        // carrying the same values as DEFAULT_FALSE and DEFAULT_LINE_STYLE.
        DEFAULT_OTHER_FALSE = companion.constant(Boolean.FALSE);
        DEFAULT_TRUNCATE = companion.constant(TruncateMode.END);
        DEFAULT_OTHER_LINE_STYLE = companion.constant(LineStyle.NONE);
        DEFAULT_VISIBILITY = companion.constant(UrlValue.VISIBLE);
        DEFAULT_WEIGHTED_SIZE = new WeightedSize(new SizeWeight(null));
        // Companion_2 is the TypeHelper companion used for every from call below. Each call takes
        // an enum element and a matcher object.
        TypeHelper.Companion companion2 = TypeHelper.Companion_2;
        TYPE_STRING_VALUE = companion2.from(ArrayHelpers.first(StringValue.values()), AlignmentMappers.IS_STRING_VALUE);
        TYPE_NUMBER_VALUE = companion2.from(ArrayHelpers.first(NumberValue.values()), AlignmentMappers.IS_NUMBER_VALUE);
        TYPE_BASE_VALUE = companion2.from(ArrayHelpers.first(BaseValue.values()), AlignmentMappers.IS_BASE_VALUE);
        TYPE_FONT_WEIGHT = companion2.from(ArrayHelpers.first(FontWeight.values()), AlignmentMappers.IS_FONT_WEIGHT);
        TYPE_LINE_STYLE = companion2.from(ArrayHelpers.first(LineStyle.values()), AlignmentMappers.IS_LINE_STYLE);
        // StringValue, NumberValue and LineStyle each get two helpers built from the same enum but
        // with different matchers, so a helper from one pair can't stand in for its partner.
        TYPE_OTHER_STRING_VALUE = companion2.from(ArrayHelpers.first(StringValue.values()), AlignmentMappers.IS_OTHER_STRING_VALUE);
        // From here on, the matchers come from PropertyConverter instead of AlignmentMappers.
        TYPE_OTHER_NUMBER_VALUE = companion2.from(ArrayHelpers.first(NumberValue.values()), PropertyConverter.MATCHER_00);
        TYPE_TRUNCATE_MODE = companion2.from(ArrayHelpers.first(TruncateMode.values()), PropertyConverter.MATCHER_01);
        TYPE_OTHER_LINE_STYLE = companion2.from(ArrayHelpers.first(LineStyle.values()), PropertyConverter.MATCHER_02);
        TYPE_URL_VALUE = companion2.from(ArrayHelpers.first(UrlValue.values()), PropertyConverter.MATCHER_03);
        // Nine holders built with the consecutive arguments 9 to 17, matching the numbers in their
        // field names.
        HOLDER_9 = new CacheKeyHolder(9);
        HOLDER_10 = new CacheKeyHolder(10);
        HOLDER_11 = new CacheKeyHolder(11);
        HOLDER_12 = new CacheKeyHolder(12);
        HOLDER_13 = new CacheKeyHolder(13);
        HOLDER_14 = new CacheKeyHolder(14);
        HOLDER_15 = new CacheKeyHolder(15);
        HOLDER_16 = new CacheKeyHolder(16);
        HOLDER_17 = new CacheKeyHolder(17);
    }
}
