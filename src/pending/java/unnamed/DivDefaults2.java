/*
 * Builds shared default values once, at class initialization. These are constant expressions for
 * opacity, font size, size unit, weight, highlight and text color, rotation and visibility; a
 * default border and shape; type helpers for five enums; and eight expression validators.
 * Everything is assigned in the static block, so other classes that read these fields see them
 * fully built.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DivDefaults2 {
    public static final Expression defaultOpacity;
    public static final Expression defaultFontSize;
    public static final Expression defaultSizeUnit;
    public static final Expression defaultFontWeight;
    public static final BorderTemplate defaultBorder;
    public static final Expression defaultHighlightColor;
    public static final Expression defaultRotation;
    public static final Expression defaultTextColor;
    public static final Expression defaultVisibility;
    public static final ShapeTemplate defaultShape;
    public static final TypeHelper horizontalAlignmentType;
    public static final TypeHelper verticalAlignmentType;
    public static final TypeHelper sizeUnitType;
    public static final TypeHelper fontWeightType;
    public static final TypeHelper visibilityType;
    public static final ExpressionValidator opacityValidator;
    public static final ExpressionValidator fontSizeValidator;
    public static final ExpressionValidator marginValidator;
    public static final ExpressionValidator paddingValidator;
    public static final ExpressionValidator strokeWidthValidator;
    public static final ExpressionValidator cornerRadiusValidator;
    public static final ExpressionValidator heightValidator;
    public static final ExpressionValidator widthValidator;

    static {
        Expression.Companion companion = Expression.Companion;
        // Plain values are wrapped with Expression.constant so they can stand wherever an
        // Expression field is expected.
        defaultOpacity = companion.constant(1.0);
        defaultFontSize = companion.constant(12L);
        defaultSizeUnit = companion.constant(BaseValue.SP);
        defaultFontWeight = companion.constant(FontWeight.REGULAR);
        // The default border and shape are built with all their optional data set to null.
        defaultBorder = new BorderTemplate(new BorderData(null, null, null));
        defaultHighlightColor = companion.constant(1929379840);
        defaultRotation = companion.constant(0.0);
        defaultTextColor = companion.constant(-16777216);
        defaultVisibility = companion.constant(UrlValue.VISIBLE);
        defaultShape = new ShapeTemplate(new RoundedShapeData(null));
        TypeHelper.Companion typeHelpers = TypeHelper.Companion;
        // Each helper takes the first constant of its enum, through ArrayUtils.first, and the
        // matching check from ValueValidators. Reordering an enum's constants changes the value
        // passed here.
        horizontalAlignmentType = typeHelpers.from(ArrayUtils.first(HorizontalAlignment.values()), ValueValidators.horizontalAlignmentCheck);
        verticalAlignmentType = typeHelpers.from(ArrayUtils.first(VerticalAlignment.values()), ValueValidators.verticalAlignmentCheck);
        sizeUnitType = typeHelpers.from(ArrayUtils.first(BaseValue.values()), ValueValidators.sizeUnitCheck);
        fontWeightType = typeHelpers.from(ArrayUtils.first(FontWeight.values()), ValueValidators.fontWeightCheck);
        visibilityType = typeHelpers.from(ArrayUtils.first(UrlValue.values()), ValueValidators.visibilityCheck);
        // The validators differ only by the integer code passed in, so swapping two codes swaps
        // the checks the two fields perform.
        opacityValidator = new ExpressionValidator(21);
        fontSizeValidator = new ExpressionValidator(22);
        marginValidator = new ExpressionValidator(23);
        paddingValidator = new ExpressionValidator(24);
        strokeWidthValidator = new ExpressionValidator(25);
        cornerRadiusValidator = new ExpressionValidator(26);
        heightValidator = new ExpressionValidator(27);
        widthValidator = new ExpressionValidator(28);
    }
}
