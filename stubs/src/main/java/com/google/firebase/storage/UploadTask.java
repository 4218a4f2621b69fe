// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage, not served here): writes the
// bytes, file or stream into the reference's file under the app's files dir.
package com.google.firebase.storage;

/**
 * getUploadSessionUri always gives null here, while Firebase gives the resumable upload's session
 * URI, which can be passed back to putFile to resume the upload.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference ref;
    private final StorageMetadata metadata;
    private long total;

    UploadTask(StorageReference ref, StorageMetadata metadata, long total, Work work) {
        this.ref = ref;
        this.metadata = metadata == null ? new StorageMetadata() : metadata;
        this.total = total;
        start(work);
    }

    @Override
    TaskSnapshot newSnapshot(long bytes, Exception error) {
        if (total < 0) {
            total = bytes;
        }
        metadata.reference = ref;
        metadata.sizeBytes = bytes;
        metadata.updatedTimeMillis = System.currentTimeMillis();
        return new TaskSnapshot(bytes, error);
    }

    public class TaskSnapshot extends StorageTask<TaskSnapshot>.SnapshotBase {
        private final long transferred;

        TaskSnapshot(long transferred, Exception error) {
            super(error);
            this.transferred = transferred;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }

        public StorageMetadata getMetadata() {
            return getError() == null ? metadata : null;
        }

        public StorageReference getStorage() {
            return ref;
        }

        public android.net.Uri getUploadSessionUri() {
            return null;
        }
    }
}
