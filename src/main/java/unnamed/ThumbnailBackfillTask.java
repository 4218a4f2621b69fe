/*
 * Runs off the UI thread for one index into the parallel lists keys, urls and videoFlags. It
 * fetches the thumbnail bytes through the activity, then posts the next step back to the UI
 * thread. There the activity's methods continue the chain, either with this index or with the next
 * one.
 */
package unnamed;

import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.util.List;

/**
 * Background step of the thumbnail backfill for one item: the 500px JPEG is made from the video's
 * first frame or from the image, then uploaded from the UI thread. An item whose thumbnail cannot
 * be made is skipped.
 */
public final class ThumbnailBackfillTask implements Runnable {
    public final UserGalleryActivity activity;
    public final boolean isVideo;
    public final String mediaUrl;
    public final String mediaKey;
    public final List keys;
    public final List urls;
    public final List videoFlags;
    public final int index;

    public ThumbnailBackfillTask(UserGalleryActivity activity, boolean isVideo, String mediaUrl, String mediaKey, List keys, List urls, List videoFlags, int index) {
        this.activity = activity;
        this.isVideo = isVideo;
        this.mediaUrl = mediaUrl;
        this.mediaKey = mediaKey;
        this.keys = keys;
        this.urls = urls;
        this.videoFlags = videoFlags;
        this.index = index;
    }

    @Override
    public final void run() {
        byte[] bytes;
        try {
            // Videos and images use different fetchers, both given the URL and the storage key.
            bytes = this.isVideo
                    ? this.activity.downloadVideoThumbnail(this.mediaUrl, this.mediaKey)
                    : this.activity.fetchThumbnailBytes(this.mediaUrl, this.mediaKey);
        } catch (Exception e) {
            AppHelpers.logWarningWithError("thumbnail failed key=" + this.mediaKey, e);
            // A thrown error is treated like missing bytes, so the chain keeps going.
            bytes = null;
        }
        final byte[] thumbBytes = bytes;
        this.activity.runOnUiThread(() -> {
            // Null or zero-length bytes skip this item and continue with index + 1.
            if (thumbBytes == null || thumbBytes.length == 0) {
                this.activity.backfillThumbnails(this.keys, this.urls, this.videoFlags, this.index + 1);
            } else {
                // The same index is passed on; generateThumbnail decides when to move to the next
                // item.
                this.activity.generateThumbnail(thumbBytes, this.mediaUrl, this.mediaKey, this.keys, this.urls, this.videoFlags, this.index);
            }
        });
    }
}
