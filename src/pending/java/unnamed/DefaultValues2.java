/*
 * Static defaults and type helpers built once at class load for a DivKit layout model. Fixed
 * values are wrapped as constant Expressions: opacity 1.0, duration 0, focus 0, clip and auto
 * margin false, horizontal orientation, start and center cross alignment, and visible. Each
 * TypeHelper pairs the first constant of an enum with a check from TypeChecks. The five
 * IndexedValidator fields differ only in their number, 4 to 8.
 */
package unnamed;

import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.json.expressions.Expression;

public abstract class DefaultValues2 {
    public static final BorderHolder defaultBorder;
    public static final Expression defaultClip;
    public static final SizeHolder defaultSize;

    public static final UnitValue defaultFocus;
    public static final Expression defaultAutoMargin;
    public static final Expression defaultOpacity;
    public static final Expression defaultDuration;
    public static final Expression defaultHorizontalAlignment;

    public static final Expression defaultVerticalAlignment;
    public static final Expression defaultOrientation;

    public static final Expression defaultVisibility;
    public static final TypeHelper horizontalAlignmentTypeHelper;
    public static final TypeHelper verticalAlignmentTypeHelper;
    public static final TypeHelper crossAlignmentTypeHelper;
    public static final TypeHelper orientationTypeHelper;
    public static final TypeHelper secondCrossAlignmentTypeHelper;
    public static final TypeHelper visibilityTypeHelper;
    public static final IndexedValidator changeBoundsDefault;
    public static final IndexedValidator slideOutDefault;
    public static final IndexedValidator slideInDefault;
    public static final IndexedValidator fadeInDefault;

    public static final IndexedValidator fadeOutDefault;

    static {
        Expression.Companion companion = Expression.Companion;
        defaultOpacity = companion.constant(Double.valueOf(1.0d));
        defaultHorizontalAlignment = companion.constant(CrossAlignment.START);
        defaultDuration = companion.constant(0L);
        // Border and size defaults hold specs built with all-null arguments.
        defaultBorder = new BorderHolder(new BorderSpec(null, null, null));
        // One Boolean.FALSE feeds both defaultClip and defaultAutoMargin.
        Boolean falseValue = Boolean.FALSE;
        defaultClip = companion.constant(falseValue);
        defaultFocus = new UnitValue(companion.constant(Long.valueOf(0L)));
        defaultOrientation = companion.constant(LayoutOrientation.HORIZONTAL);
        defaultAutoMargin = companion.constant(falseValue);
        defaultVerticalAlignment = companion.constant(CrossAlignment.CENTER);
        defaultVisibility = companion.constant(UrlValue.VISIBLE);
        defaultSize = new SizeHolder(new SizeSpec(null));
        TypeHelper.Companion companion2 = TypeHelper.Companion_2;
        // The horizontal and vertical helpers use their own enums, while the two cross-alignment
        // helpers share the CrossAlignment constant and differ only in their check.
        horizontalAlignmentTypeHelper = companion2.from(ArrayHelpers.first(HorizontalAlignment.values()), TypeChecks.horizontalAlignmentCheck);
        verticalAlignmentTypeHelper = companion2.from(ArrayHelpers.first(VerticalAlignment.values()), TypeChecks.verticalAlignmentCheck);
        crossAlignmentTypeHelper = companion2.from(ArrayHelpers.first(CrossAlignment.values()), TypeChecks.crossAlignmentCheck);
        orientationTypeHelper = companion2.from(ArrayHelpers.first(LayoutOrientation.values()), TypeChecks.orientationCheck);
        secondCrossAlignmentTypeHelper = companion2.from(ArrayHelpers.first(CrossAlignment.values()), TypeChecks.secondCrossAlignmentCheck);
        // The visibility helper draws its constant from UrlValue, the same enum that supplies
        // defaultVisibility.
        visibilityTypeHelper = companion2.from(ArrayHelpers.first(UrlValue.values()), TypeChecks.visibilityCheck);
        slideInDefault = new IndexedValidator(4);
        slideOutDefault = new IndexedValidator(5);
        fadeInDefault = new IndexedValidator(6);
        fadeOutDefault = new IndexedValidator(7);
        changeBoundsDefault = new IndexedValidator(8);
    }
}
