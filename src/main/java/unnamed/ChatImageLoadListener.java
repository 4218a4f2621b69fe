/*
 * Handles the outcome of loading a chat message image. On success or failure it makes the
 * message's image view fully opaque and stops and hides the optional shimmer placeholder. On
 * success, an animated GIF is set to loop forever and started, then a task is posted to the image
 * view's queue. On failure, the error is logged together with the requested model.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.util.ShimmerFrameLayout;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.util.Objects;

public final class ChatImageLoadListener implements ImageRequestListener {
    public final ChatFragment fragment;
    public final MessageViewHolder messageViewHolder;
    public final ShimmerFrameLayout shimmerLayout;

    public ChatImageLoadListener(ChatFragment chatFragment, MessageViewHolder messageViewHolder, ShimmerFrameLayout shimmerFrameLayout) {
        this.fragment = chatFragment;
        this.messageViewHolder = messageViewHolder;
        this.shimmerLayout = shimmerFrameLayout;
    }

    @Override
    public final void onResourceReady(Object obj, Object dataModel, DataSource2 dataSource) {
        // The loaded resource must be a Drawable; any other type throws ClassCastException here.
        Drawable resource = (Drawable) obj;

        // 1. Make ImageView visible
        messageViewHolder.messageImageView.setAlpha(1f);

        // 2. Stop shimmer animation and hide it
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            // 8 is View.GONE, so the placeholder also stops taking layout space.
            shimmerLayout.setVisibility(8);
        }

        // 3. Start animation if it's an AnimatedDrawable
        if (resource instanceof GifDrawable) {
            final GifDrawable animDrawable = (GifDrawable) resource;
            // LOOP_FOREVER overrides the loop count stored in the GIF, so the animation keeps
            // repeating.
            animDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
            animDrawable.start();
        }

        resource.getIntrinsicWidth();
        resource.getIntrinsicHeight();
        Objects.toString(dataModel);
        Objects.toString(dataSource);
// Fire callback
        messageViewHolder.messageImageView.post(new TaskRunnable7(this, 7));
    }



    @Override
    public final void onLoadFailed(GlideException e, Object obj) {
        // The image view is restored to full opacity on failure too, so it does not stay hidden.
        messageViewHolder.messageImageView.setAlpha(1.0f);
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(8);
        }
        // Both branches log the failed model; only the first attaches the exception's stack trace.
        if (e != null) {
            Log.e("ChatImage", "onLoadFailed model=" + obj, e);
        } else {
            Log.e("ChatImage", "onLoadFailed model=" + obj + " (no exception)");
        }
    }
}
