/*
 * ValueVariant case that holds a single SliderData expression.
 */
package unnamed;

public final class ExpressionValue5 extends ValueVariant {

    public final SliderData expression;

    public ExpressionValue5(SliderData expression) {
        this.expression = expression;
    }
}
