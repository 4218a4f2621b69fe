/*
 * Immutable snapshot of a MediaCodec.BufferInfo's size, presentation time and flags, tagged with
 * its MediaItem; the values are copied, so later reuse of the BufferInfo does not change them.
 */
package unnamed;

import android.media.MediaCodec;

public final class BufferMetadata {
    public final int flags;
    public final long presentationTimeUs;
    public final int size;
    public final MediaItem source;

    public BufferMetadata(MediaItem mediaItem, MediaCodec.BufferInfo bufferInfo) {
        this.source = mediaItem;
        this.size = bufferInfo.size;
        this.presentationTimeUs = bufferInfo.presentationTimeUs;
        this.flags = bufferInfo.flags;
    }
}
