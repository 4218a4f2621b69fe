/*
 * Crops a bitmap into a circle whose diameter is the smaller of the two target sizes. equals,
 * hashCode and the cache key are the same for every instance, so all instances share cached
 * results. transformBitmap scales the source to cover the square and centers it. It then draws a
 * circle and paints the bitmap through a masking paint under a shared lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircularCropTransform extends BitmapTransformBase {
    /**
     * These fixed bytes make up the whole cache-key contribution.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(HashKey.KEY_CHARSET);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CircularCropTransform;
    }

    @Override
    public final int hashCode() {
        return 1101716364;
    }

    @Override
    public final void writeCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transformBitmap(bs bitmapPool, Bitmap bitmap, int i, int i2) {
        Paint paint = BitmapDrawUtils.basePaint;
        int min = Math.min(i, i2);
        float size = min;
        float radius = size / 2.0F;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float sourceWidth = width;
        float sourceHeight = height;
        // scale so the bitmap covers the whole circle, then center it
        float scale = Math.max(size / sourceWidth, size / sourceHeight);
        float scaledWidth = sourceWidth * scale;
        float scaledHeight = scale * sourceHeight;
        // Example: a 200x100 source with target 50x80 gives min 50 and scale max(0.25, 0.5) = 0.5.
        // The scaled size is 100x50, left is -25 and top is 0, so the excess is trimmed equally
        // from both sides.
        float left = (size - scaledWidth) / 2.0F;
        float top = (size - scaledHeight) / 2.0F;
        RectF destRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap source = BitmapDrawUtils.alphaSafeCopy(bitmapPool, bitmap);
        // The square, alpha-capable output comes from the pool rather than being allocated
        // directly.
        Bitmap result = bitmapPool.obtain(min, min, BitmapDrawUtils.alphaSafeConfig(bitmap));
        result.setHasAlpha(true);
        // Drawing uses shared Paint objects, so it is serialized by the shared lock.
        Lock lock = BitmapDrawUtils.drawLock;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawCircle(radius, radius, radius, BitmapDrawUtils.circlePaint);
            canvas.drawBitmap(source, null, destRect, BitmapDrawUtils.maskedPaint);
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // The copy step may return the input itself. Only a separate copy goes back to the pool.
        if (!source.equals(bitmap)) {
            bitmapPool.recycle(source);
        }
        return result;
    }
}
