package unnamed;

/**
 * Base class of BitmapCustomCap; it holds only what its subclasses use.
 */
public abstract class CapBase {
}
