/*
 * Upload progress handler that passes the chat fragment the sum of two stored times, the bytes
 * transferred so far and a stored duration.
 */
package unnamed;

import com.talnotor.iss_free.fragments.ChatFragment;

public final class SeekCallback implements ResultHandler2 {
    public final ChatFragment fragment;
    public final long baseTime;
    public final long timeOffset;
    public final long duration;

    public SeekCallback(ChatFragment chatFragment, long baseTime, long timeOffset, long duration) {
        this.fragment = chatFragment;
        this.baseTime = baseTime;
        this.timeOffset = timeOffset;
        this.duration = duration;
    }

    @Override
    public final void handle(Object obj) {
        // This throws ClassCastException unless the result is a Firebase Storage upload snapshot.
        com.google.firebase.storage.UploadTask.TaskSnapshot uploadResult = (com.google.firebase.storage.UploadTask.TaskSnapshot) obj;
        this.fragment.updateUploadProgress(this.baseTime + this.timeOffset, uploadResult.getBytesTransferred(), this.duration);
    }
}
