/*
 * Holds one corner size for each of the four corners in final fields, which the constructor sets
 * once and nothing changes afterwards.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

public final class CornerRadii {
    /**
     * This shared constant holds a single 0.0f radius, and its type is CornerRadius rather than
     * this class.
     */
    public static final CornerRadius ZERO = new CornerRadius(0.0f);
    public final CornerSize bottomLeft;
    public final CornerSize bottomRight;
    public final CornerSize topLeft;
    public final CornerSize topRight;

    /**
     * Arguments go clockwise from top-left, which is not the field declaration order.
     */
    public CornerRadii(CornerSize topLeft, CornerSize topRight, CornerSize bottomRight, CornerSize bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
