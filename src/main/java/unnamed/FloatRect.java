/*
 * Mutable rectangle kept as a top-left corner plus width and height; right and bottom are derived
 * by addition, so left 2 with width 3 gives right 5.
 */
package unnamed;

public final class FloatRect {
    public float height;
    public float left;
    public float top;
    public float width;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final float bottom() {
        return this.top + this.height;
    }

    public final float right() {
        return this.left + this.width;
    }

    @Override
    public final String toString() {
        // Prints width and height rather than right and bottom, for example "[2.0 1.0 3.0 4.0]".
        return "[" + this.left + " " + this.top + " " + this.width + " " + this.height + "]";
    }

    public FloatRect(FloatRect floatRect) {
        this.left = floatRect.left;
        this.top = floatRect.top;
        this.width = floatRect.width;
        this.height = floatRect.height;
    }
}
