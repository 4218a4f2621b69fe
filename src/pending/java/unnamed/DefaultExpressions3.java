/*
 * Holds the shared, statically built defaults and parsing aids for one layout component's
 * properties. Constant expressions supply fallback values such as alpha 1.0, offset 0 and padding
 * 8. Each TypeHelper limits an enum-valued property to the values of its enum, using a matching
 * PropertyConverter2 predicate. PropertyValidator instances are kept alongside them. Everything is
 * created once in the static initializer and is then only read, so any parser or serializer using
 * these fields sees the same instances.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DefaultExpressions3 {
    public static final Expression defaultAlignment;
    public static final Expression defaultAlpha;
    public static final BorderValue defaultBorder;
    public static final Expression defaultLineStyle;
    public static final MotionValue defaultMotion;
    public static final Expression defaultOffset;
    public static final Expression defaultOrientation;
    public static final Expression defaultPadding;
    public static final Expression defaultVisibility;
    public static final Expression defaultWrap;
    public static final PropertyValidator alignmentValidator;
    public static final PropertyValidator alphaValidator;
    public static final PropertyValidator lineStyleValidator;
    public static final PropertyValidator modeValidator;
    public static final TypeHelper offsetTypeHelper;
    public static final TypeHelper orientationTypeHelper;
    public static final PropertyValidator orientationValidator;
    public static final PropertyValidator paddingValidator;
    public static final TypeHelper visibilityTypeHelper;
    public static final PropertyValidator visibilityValidator;
    public static final TypeHelper modeTypeHelper;
    public static final Expression defaultMode;
    public static final TypeHelper stringValueTypeHelper;
    public static final TypeHelper numberValueTypeHelper;
    public static final TypeHelper lineStyleTypeHelper;
    public static final PropertyValidator offsetValidator;

    static {
        // Each default is a constant expression, so it needs no variables when evaluated. Border
        // and motion defaults are value objects whose specs have every part set to null.
        Expression.Companion companion = Expression.Companion;
        defaultAlpha = companion.constant(1.0);
        defaultAlignment = companion.constant(Alignment.START);
        defaultOffset = companion.constant(0L);
        defaultBorder = new BorderValue(new BorderSpec(null, null, null));
        defaultPadding = companion.constant(8L);
        defaultOrientation = companion.constant(Orientation.HORIZONTAL);
        defaultWrap = companion.constant(Boolean.FALSE);
        defaultMode = companion.constant(PagingMode.DEFAULT);
        defaultLineStyle = companion.constant(Visibility2.NONE);
        defaultVisibility = companion.constant(UrlValue.VISIBLE);
        defaultMotion = new MotionValue(new MotionSpec(null));
        // Each helper is built from the full list of one enum's values plus a predicate
        // recognizing that enum. Note that offsetTypeHelper uses Alignment values and
        // lineStyleTypeHelper uses Visibility2 values.
        TypeHelper.Companion companion2 = TypeHelper.Companion_2;
        stringValueTypeHelper = companion2.from(ArrayUtils.toList(StringValue.values()), PropertyConverter2.isStringValue);
        numberValueTypeHelper = companion2.from(ArrayUtils.toList(NumberValue.values()), PropertyConverter2.isNumberValue);
        offsetTypeHelper = companion2.from(ArrayUtils.toList(Alignment.values()), PropertyConverter2.isAlignment);
        orientationTypeHelper = companion2.from(ArrayUtils.toList(Orientation.values()), PropertyConverter2.isOrientation);
        modeTypeHelper = companion2.from(ArrayUtils.toList(PagingMode.values()), PropertyConverter2.isPagingMode);
        lineStyleTypeHelper = companion2.from(ArrayUtils.toList(Visibility2.values()), PropertyConverter2.isVisibility2);
        visibilityTypeHelper = companion2.from(ArrayUtils.toList(UrlValue.values()), PropertyConverter2.isUrlValue);
        // Validators differ only by the integer selector passed in, 12 through 19. Their checks
        // live in PropertyValidator.
        alphaValidator = new PropertyValidator(12);
        alignmentValidator = new PropertyValidator(13);
        offsetValidator = new PropertyValidator(14);
        paddingValidator = new PropertyValidator(15);
        orientationValidator = new PropertyValidator(16);
        modeValidator = new PropertyValidator(17);
        lineStyleValidator = new PropertyValidator(18);
        visibilityValidator = new PropertyValidator(19);
    }
}
