package unnamed;

/**
 * Base class of RoundedCornersTransformation; it holds only what its subclasses use.
 */
public abstract class BitmapTransformationBase {
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);
    public abstract Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight);
}
