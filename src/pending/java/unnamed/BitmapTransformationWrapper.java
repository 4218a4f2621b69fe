/*
 * Applies a bitmap transformation to the current frame of an animated drawable, adapting it to the
 * ImageTransformation interface. transform wraps the frame in a BitmapResource, runs the wrapped
 * transformation, and writes the resulting bitmap back into the drawable's frame state. Equality,
 * hash and digest all delegate to the wrapped transformation.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformationWrapper implements ImageTransformation {
    public final ImageTransformation transformation;

    public BitmapTransformationWrapper(ImageTransformation imageTransformation) {
        UnitOfWork.requireNonNull(imageTransformation, "Argument must not be null");
        this.transformation = imageTransformation;
    }

    @Override // unnamed.ImageTransformation
    public final CachedResource transform(Context context, CachedResource cachedResource, int outWidth, int outHeight) {
        AnimatedDrawable glideGifImage = (AnimatedDrawable) cachedResource.get();
        BitmapPool bitmapPool = com.bumptech.glide.a.b(context).b;
        Bitmap originalBitmap = ((GlideImageState) glideGifImage.state.data).frame;
        BitmapResource bitmapResource = new BitmapResource(bitmapPool, originalBitmap);
        CachedResource transform = this.transformation.transform(context, bitmapResource, outWidth, outHeight);
        // Recycles the temporary wrapper only when the transformation returned a different
        // resource; if the same one came back, its bitmap is still needed for updateFrame.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = (Bitmap) transform.get();
        ((GlideImageState) glideGifImage.state.data).updateFrame(this.transformation, bitmap);
        // Returns the resource it was given, because the change is made in place on its frame
        // state.
        return cachedResource;
    }

    @Override // unnamed.ImageTransformation
    public final void updateDigest(MessageDigest messageDigest) {
        // Feeds the digest exactly as the wrapped transformation does, so cache keys match those
        // of the inner transformation.
        this.transformation.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal exactly when their wrapped transformations are equal, which keeps
        // equals consistent with hashCode.
        if (obj instanceof BitmapTransformationWrapper) {
            return this.transformation.equals(((BitmapTransformationWrapper) obj).transformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.transformation.hashCode();
    }
}
