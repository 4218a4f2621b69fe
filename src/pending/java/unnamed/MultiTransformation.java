/*
 * Chains several image transformations into one. transform passes each step's output into the next
 * step and recycles intermediate bitmaps as it goes. The disk cache key, equality and hash all
 * follow the list of steps in order, so the same steps in a different order count as a different
 * transformation.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation implements ImageTransformation {
    /**
     * Fixed-size list from Arrays.asList, backed by the array given to the constructor.
     */
    public final List<ImageTransformation> transformations;

    public MultiTransformation(ImageTransformation... transformations) {
        // An empty argument list is rejected, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        List t = Arrays.asList(transformations);
        this.transformations = t;
    }

    @Override
    public BitmapResource transform(Context context, BitmapResource resource, int outWidth, int outHeight) {
        BitmapResource transformed = resource;

        // E.g. input A, step 1 gives B, step 2 gives C: after step 2, B is neither A nor C and is
        // recycled. The caller's input is never recycled, and a step that returns its input
        // unchanged frees nothing.
        for (ImageTransformation t : this.transformations) {
            BitmapResource previousTransformed = transformed;
            transformed = t.transform(context, previousTransformed, outWidth, outHeight);

            // release intermediate results that are neither the input nor the new output
            if (previousTransformed != null && !previousTransformed.equals(resource) && !previousTransformed.equals(transformed)) {
                previousTransformed.recycle();
            }
        }

        return transformed;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

        // Each step adds its own bytes in list order, so the resulting key depends on the order of
        // the steps.
        for (ImageTransformation t : this.transformations) {
            t.updateDiskCacheKey(messageDigest);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiTransformation)) {
            return false;
        }

        MultiTransformation other = (MultiTransformation) o;
        return this.transformations.equals(other.transformations);
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
