/*
 * Rect shape named "rect" that holds its corner, center and radius values as public FontSizeValue
 * fields set by callers.
 */
package unnamed;

public final class RectShape extends AbstractMatrixState {
    public FontSizeValue topLeft;
    public FontSizeValue topRight;
    public FontSizeValue bottomRight;
    public FontSizeValue bottomLeft;
    public FontSizeValue center;
    public FontSizeValue radius;

    @Override
    public final String getShapeName() {
        return "rect";
    }
}
