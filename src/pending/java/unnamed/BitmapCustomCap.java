/*
 * Cap that carries a bitmap descriptor and a reference width, and passes type 3 with both values
 * to the base class.
 */
package unnamed;

public final class BitmapCustomCap extends CapBase {
    public final DelegatingHandler bitmapDescriptor;
    public final float refWidth;

    public BitmapCustomCap(DelegatingHandler delegatingHandler, float f) {
        // The base constructor gets type 3 and both values; the checks below then reject a null
        // descriptor or a width of 0 or less.
        super(3, delegatingHandler, f);
        Preconditions2.checkNotNull(delegatingHandler, "bitmapDescriptor must not be null");
        if (f <= 0.0f) {
            throw new IllegalArgumentException("refWidth must be positive");
        }
        this.bitmapDescriptor = delegatingHandler;
        this.refWidth = f;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.bitmapDescriptor);
        float f = this.refWidth;
        StringBuilder startBuilder = StringUtil.startBuilder("[CustomCap: bitmapDescriptor=", valueOf, " refWidth=");
        // The width is appended after the descriptor text, and a closing bracket ends the string.
        startBuilder.append(f);
        startBuilder.append("]");
        return startBuilder.toString();
    }
}
