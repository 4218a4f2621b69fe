/*
 * Turns a native ad image into an ImageAsset made of a bitmap drawable and a generated Uri.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.yandex.mobile.ads.nativeads.NativeAdImage;

public final class NativeImageMapper {

    public final ImageAsset createImageWrapper(Context context, NativeAdImage img) {
        Preconditions3.checkNotNullParam(context, "context");
        // A null image yields null.
        if (img != null) {
            Resources resources = context.getResources();
            Bitmap bitmap = img.getBitmap();
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The Uri is a fixed prefix plus the image's hashCode, so it names this object rather
            // than a real location; equal hash codes give equal Uris.
            Uri parse = Uri.parse("admob.image.url." + img.hashCode());
            if (parse != null) {
                return new ImageAsset(drawable, parse);
            }
        }
        return null;
    }
}
