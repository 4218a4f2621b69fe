package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.security.MessageDigest;

/**
 * Base class of RoundedCornersTransformation; it holds only what its subclasses use.
 */
public abstract class BitmapTransformationBase {
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);
    public abstract Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight);
}
