/*
 * Thin static wrappers over MediaSession.QueueItem: one builds an item from a description and
 * queue id, and the other two read those values back.
 */
package unnamed;

import android.media.MediaDescription;
import android.media.session.MediaSession;

public abstract class MediaQueueItems {
    public static MediaSession.QueueItem createQueueItem(MediaDescription mediaDescription, long j) {
        return new MediaSession.QueueItem(mediaDescription, j);
    }

    public static long getQueueId(MediaSession.QueueItem queueItem) {
        return queueItem.getQueueId();
    }

    public static MediaDescription getDescription(MediaSession.QueueItem queueItem) {
        return queueItem.getDescription();
    }
}
