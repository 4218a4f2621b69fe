// Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage, not served here): copies
// the reference's stored file to a local file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final StorageReference ref;

    FileDownloadTask(StorageReference ref, Work work) {
        this.ref = ref;
        // The copy runs here on the caller's thread; Firebase downloads on its own background
        // threads.
        start(work);
    }

    @Override
    TaskSnapshot newSnapshot(long bytes, Exception error) {
        return new TaskSnapshot(bytes, error);
    }

    public class TaskSnapshot extends StorageTask<TaskSnapshot>.SnapshotBase {
        private final long bytes;

        TaskSnapshot(long bytes, Exception error) {
            super(error);
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }

        public StorageReference getStorage() {
            return ref;
        }
    }
}
