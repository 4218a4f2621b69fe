/*
 * Gives SvgElementBase subclasses a FloatRect slot that starts null.
 */
package unnamed;

public abstract class AbstractStateHolder extends SvgElementBase {
    public FloatRect currentState = null;
}
