/*
 * Value node holding a single ExpressionValue3 in a final field.
 */
package unnamed;

public final class ContentHolder extends ValueBase {
    public final ExpressionValue3 expressionValue;

    public ContentHolder(ExpressionValue3 expressionValue) {
        this.expressionValue = expressionValue;
    }
}
