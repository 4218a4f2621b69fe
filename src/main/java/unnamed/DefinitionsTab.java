/*
 * Group subclass whose type string is "defs" and that carries the NonRenderedElement marker.
 */
package unnamed;

public final class DefinitionsTab extends MatrixGroup implements NonRenderedElement {

    @Override
    public final String getType() {
        return "defs";
    }
}
