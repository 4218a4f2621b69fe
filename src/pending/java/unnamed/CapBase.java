package unnamed;

/**
 * Base class of BitmapCustomCap; it holds only what its subclasses use.
 */
public abstract class CapBase {
    public int i0;
    public DelegatingHandler delegatingHandler;
    public float f;

    public CapBase(int i0, DelegatingHandler delegatingHandler, float f) {
        this.i0 = i0;
        this.delegatingHandler = delegatingHandler;
        this.f = f;
    }

}
