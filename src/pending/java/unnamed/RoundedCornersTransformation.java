/*
 * Glide bitmap transformation that rounds an image's corners with a fixed positive radius.
 * transform draws the source through a clamped shader into a pooled bitmap of the source's own
 * size, so outWidth and outHeight are not used. The disk cache key, equals and hashCode all depend
 * on the radius alone, so instances with equal radii act as the same transformation.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransformation extends BitmapTransformationBase {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);
    public final int radius;

    public RoundedCornersTransformation(int radius) {
        CoroutineUtils.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the fixed id as four big-endian bytes, e.g. 16 gives 00 00 00 10, so
        // each radius gets its own cache entry.
        byte[] array = ByteBuffer.allocate(4).putInt(this.radius).array();
        messageDigest.update(array);
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        int radius = this.radius;
        CoroutineUtils.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        Bitmap.Config config = BitmapTransforms.configOf(bitmap);
        // source may be a different bitmap from the input; only then is it released back to the
        // pool at the end, and the caller's input is not released here.
        Bitmap source = BitmapTransforms.toTransformableBitmap(bitmapPool, bitmap);
        Bitmap result = bitmapPool.obtain(source.getWidth(), source.getHeight(), config);
        // Alpha is forced on so the cleared corners stay transparent even for an opaque source.
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
        // Draw the source through the shader onto a cleared canvas with rounded corners
        Lock lock = BitmapTransforms.CANVAS_LOCK;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float cornerRadius = radius;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        if (!source.equals(bitmap)) {
            bitmapPool.release(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoundedCornersTransformation) {
            return this.radius == ((RoundedCornersTransformation) obj).radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant seed mixed with the radius, so equal radii give equal hashes, in line with
        // equals.
        return HashUtil.hash(-569625254, HashUtil.hash(this.radius, 17));
    }
}
