/*
 * Abstract AdBase subtype that adds one public, mutable FloatRect field named handler.
 */
package unnamed;

public abstract class AdHolderBase extends AdBase {
    public FloatRect handler;
}
