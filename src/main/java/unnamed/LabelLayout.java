/*
 * Immutable value holding a label string together with a float height and width.
 */
package unnamed;

public final class LabelLayout {
    public final String label;
    public final float height;
    public final float width;

    public LabelLayout(String label, float height, float width, int flags, int count, float scale, int mode, float ratio) {
        this.label = label;
        this.height = height;
        this.width = width;
    }
}
