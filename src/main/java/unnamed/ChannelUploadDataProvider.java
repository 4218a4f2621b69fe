/*
 * Supplies a request body to Cronet from a file channel that is opened on first use through the
 * given ChannelOpener. getLength, read and rewind all reach the channel through getChannel, so it
 * is opened once and then shared; close acts only if it was ever opened. Each read fills Cronet's
 * buffer from one channel read that returned data and reports it as a chunk that is not the last.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ChannelUploadDataProvider extends UploadDataProvider {
    public volatile FileChannel fileChannel;
    public final Object lock = new Object();
    public final ChannelOpener channelSupplier;

    public ChannelUploadDataProvider(ChannelOpener channelOpener) {
        super();
        this.channelSupplier = channelOpener;
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the channel
     * exists, and the second null check under the lock stops two threads from each opening a
     * channel.
     */
    public final FileChannel getChannel() throws IOException {
        Object obj;
        if (this.fileChannel == null) {
            obj = this.lock;
            synchronized (obj) {
                if (this.fileChannel == null) {
                    this.fileChannel = this.channelSupplier.openChannel();
                }
            }
        }
        return this.fileChannel;
    }

    @Override
    public final void close() throws IOException {
        AbstractInterruptibleChannel channel = this.fileChannel;
        if (channel != null) {
            channel.close();
        }
    }

    @Override
    public final long getLength() throws IOException {
        return this.getChannel().size();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.hasRemaining()) {
            FileChannel channel = this.getChannel();
            int totalBytesRead = 0;
            // Repeats until a read yields at least one byte or reaches end of file (-1), because a
            // FileChannel read can return 0.
            while (totalBytesRead == 0) {
                int bytesRead = channel.read(byteBuffer);
                if (bytesRead == -1) {
                    break;
                }
                totalBytesRead += bytesRead;
            }
            // The false argument marks this chunk as not the final one.
            uploadDataSink.onReadSucceeded(false);
            return;
        } else {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        // Moving the position back to 0 makes the next read start again from the first byte of the
        // file.
        this.getChannel().position(0L);
        uploadDataSink.onRewindSucceeded();
    }
}
