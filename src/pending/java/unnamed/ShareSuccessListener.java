/*
 * Runs after an upload succeeds. It first updates the chat fragment's progress with the stored
 * timestamp as both first and third values. It then requests the uploaded item's download URL,
 * passing success to a UriSuccessListener with the query and page values, and failure to an
 * UploadFailureListener.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.fragments.ChatFragment;

public final class ShareSuccessListener implements OnSuccessListener {
    public final ChatFragment fragment;
    public final long timestamp;
    public final UploadReference taskSource;
    public final String query;
    public final int pageIndex;
    public final int pageSize;

    public ShareSuccessListener(ChatFragment chatFragment, long timestamp, UploadReference uploadReference, String query, int pageIndex, int pageSize) {
        this.fragment = chatFragment;
        this.timestamp = timestamp;
        this.taskSource = uploadReference;
        this.query = query;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void onSuccess(Object obj) {
        ImageResult imageResult = (ImageResult) obj;
        long total = this.timestamp;
        ChatFragment chatFragment = this.fragment;
        chatFragment.updateUploadProgress(total, 0L, total);
        // The download URL is requested only after the upload has succeeded. Its failure listener
        // is built with code 1.
        this.taskSource.fetchDownloadUrl().addOnSuccessListener(new UriSuccessListener(chatFragment, this.query, this.pageIndex, this.pageSize)).addOnFailureListener(new UploadFailureListener(chatFragment, 1));
    }
}
