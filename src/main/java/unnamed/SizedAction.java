/*
 * Base for toolbar actions with a fixed width and height; subclasses implement apply.
 */
package unnamed;

public abstract class SizedAction {
    public final int width, height;

    public SizedAction(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void apply(ToolbarHost toolbar);
}
