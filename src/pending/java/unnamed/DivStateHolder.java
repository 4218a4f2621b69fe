/*
 * Holds a RadialGradientTemplate as a BaseTemplate subtype in a single final field.
 */
package unnamed;

public final class DivStateHolder extends BaseTemplate {
    public final RadialGradientTemplate delegate;

    public DivStateHolder(RadialGradientTemplate value) {
        this.delegate = value;
    }
}
