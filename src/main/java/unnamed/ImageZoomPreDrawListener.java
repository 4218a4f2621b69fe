/*
 * Runs a one-shot shared-element zoom when a chat image is about to be drawn in its dialog. On the
 * first pre-draw pass it measures the thumbnail view and the full image on screen, places the
 * image over the thumbnail with translation and scale, and animates it back to its natural place.
 * A ZoomAnimationListener takes over when that motion ends. When the thumbnail is missing or the
 * sizes are unusable, it only flashes the scrim and hands the dialog, zoom layout, image and URL
 * to ChatFragment.startZoomEnter.
 */
package unnamed;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.util.ZoomLayout;

public final class ImageZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ChatFragment fragment;
    public final ImageView image;
    public final View startView;
    public final View scrim;
    public final FragmentActivity activity;
    public final Dialog dialog;
    public final ZoomLayout zoomLayout;
    public final String imageUrl;

    public ImageZoomPreDrawListener(ChatFragment fragment, ImageView image, long enterStartUptimeMs, View startView,
                                    View scrim, FragmentActivity activity, Dialog dialog, ZoomLayout zoomLayout,
                                    String imageUrl) {
        this.fragment = fragment;
        this.image = image;
        this.startView = startView;
        this.scrim = scrim;
        this.activity = activity;
        this.dialog = dialog;
        this.zoomLayout = zoomLayout;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean onPreDraw() {
        final ImageView image = this.image;
        // Unregister first so the setup runs once, on the first frame after layout, when sizes and
        // positions are known.
        image.getViewTreeObserver().removeOnPreDrawListener(this);
        SystemClock.uptimeMillis();
        final String string = this.imageUrl;
        final ZoomLayout zoomLayout = this.zoomLayout;
        final Dialog dialog = this.dialog;
        FragmentActivity activity = this.activity;
        ChatFragment fragment = this.fragment;
        final View scrim = this.scrim;
        final View view = this.startView;
        if (view != null) {
            int[] thumbLoc = new int[2];
            view.getLocationOnScreen(thumbLoc);
            int thumbW = view.getWidth();
            int thumbH = view.getHeight();
            int[] imgLoc = new int[2];
            image.getLocationOnScreen(imgLoc);
            int imgW = image.getWidth();
            int imgH = image.getHeight();
            // A thumbnail that is not yet laid out falls back to the image size, which makes the
            // scale 1.
            if (thumbW == 0 || thumbH == 0) {
                thumbW = imgW;
                thumbH = imgH;
            }
            if (thumbW > 0 && thumbH > 0 && imgW > 0 && imgH > 0) {
                // Start at the thumbnail's position and size, then animate to the full view
                float scale = Math.max((float) thumbW / (float) imgW, (float) thumbH / (float) imgH);
                // The offsets align the two centers because scaling pivots on the view center. A
                // thumbnail at (100,200) sized 100x100 and an image at (0,0) sized 1000x800 give
                // scale max(0.1,0.125)=0.125, translationX 100-0-450=-350 and translationY
                // 200-0-350=-150, which puts the image center at (150,250), the thumbnail center.
                image.setTranslationX(thumbLoc[0] - imgLoc[0] - (imgW - thumbW) / 2.0f);
                image.setTranslationY(thumbLoc[1] - imgLoc[1] - (imgH - thumbH) / 2.0f);
                image.setScaleX(scale);
                image.setScaleY(scale);
                ChatFragment.flashHighlight(scrim);
                image.animate()
                        .translationX(0.0f)
                        .translationY(0.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(250L)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new ZoomAnimationListener(this, 2))
                        .start();
            } else {
                Log.w("ChatImageAnim", "enter: skip motion (invalid sizes), scrim fade -> enqueue HD Glide");
                ChatFragment.flashHighlight(scrim);
                fragment.getClass();
                ChatFragment.startZoomEnter(activity, dialog, zoomLayout, image, string);
            }
        } else {
            Log.w("ChatImageAnim", "enter: startView null, scrim fade -> enqueue HD Glide");
            ChatFragment.flashHighlight(scrim);
            fragment.getClass();
            ChatFragment.startZoomEnter(activity, dialog, zoomLayout, image, string);
        }
        // Returning true lets the current frame draw with the starting transform applied.
        return true;
    }
}
