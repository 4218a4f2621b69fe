/*
 * Immutable holder for one string label, fixed at construction.
 */
package unnamed;

public final class Label {

    public final String label;

    public Label(String label) {
        this.label = label;
    }

}
