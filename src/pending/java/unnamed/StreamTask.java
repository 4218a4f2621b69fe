/*
 * A named queued task that resets one stream of a StreamConnection when it runs. Types 0 and 1
 * send a CANCEL reset, then remove the stream id from the connection's pending set while holding
 * the connection's lock, and drop any IOException. Any other type resets with the StreamErrorCode
 * carried in payload and hands an IOException to connection.fail. runOnce returns -1L on every
 * path.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamTask extends QueuedTask {
    public final int taskType;
    public final StreamConnection connection;
    public final int streamId;
    public final Object payload;

    public StreamTask(String name, StreamConnection connection, int streamId, Object payload, int taskType) {
        super(name, true);
        this.taskType = taskType;
        this.connection = connection;
        this.streamId = streamId;
        this.payload = payload;
    }

    public StreamTask(String name, StreamConnection connection, int streamId, List list, boolean flag) {
        super(name, true);
        this.taskType = 0;
        this.connection = connection;
        this.streamId = streamId;
        this.payload = list;
    }

    private final long cancelStream() {
        // Dereferencing observer makes a null observer throw NullPointerException before any reset
        // is written.
        this.connection.observer.getClass();
        try {
            // Keeps the IOException handler legal for a call that declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            this.connection.writer.resetStream(this.streamId, StreamErrorCode.CANCEL);
            // Only the removal happens under the connection's lock; the reset is written before
            // it, outside the lock.
            synchronized (this.connection) {
                this.connection.pendingStreamIds.remove(this.streamId);
            }
        } catch (IOException e) {
        }
        return -1L;
    }

    @Override
    public final long runOnce() {
        switch (this.taskType) {
            case 0:
                this.connection.observer.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.resetStream(this.streamId, StreamErrorCode.CANCEL);
                    synchronized (this.connection) {
                        this.connection.pendingStreamIds.remove(this.streamId);
                    }
                    return -1L;
                } catch (IOException e) {
                    return -1L;
                }
            case 1:
                return cancelStream();
            default:
                StreamConnection streamConnection = this.connection;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int id = this.streamId;
                    // In this branch payload must be a non-null StreamErrorCode: another type
                    // throws ClassCastException, and null fails checkNotNullParameter.
                    StreamErrorCode errorCode = (StreamErrorCode) this.payload;
                    streamConnection.getClass();
                    Preconditions3.checkNotNullParameter(errorCode, "statusCode");
                    streamConnection.writer.resetStream(id, errorCode);
                } catch (IOException e2) {
                    // Unlike types 0 and 1, a write failure here is passed to the connection
                    // instead of being dropped.
                    streamConnection.fail(e2);
                }
                return -1L;
        }
    }
}
