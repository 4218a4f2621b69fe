package unnamed;

/**
 * Base class of RoundedCornersTransformation; it holds only what its subclasses use.
 */
public abstract class BitmapTransformationBase {
}
