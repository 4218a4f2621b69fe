/*
 * Exposes a SeekableInputStream as an Android MediaDataSource for random-access reads. It
 * remembers the position after the last read, so sequential reads skip the seek. After any error
 * it sets that position to -1, so the next read always seeks. The total size is reported as
 * unknown, and closing leaves the wrapped stream open.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class MediaDataSourceAdapter extends MediaDataSource implements AutoCloseable {
    /**
     * Stream offset after the last successful read, or -1 after a failure.
     */
    public long position;
    public final SeekableInputStream stream;

    public MediaDataSourceAdapter(SeekableInputStream stream) {
        super();
        this.stream = stream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 tells MediaDataSource that the size is unknown.
        return -1;
    }

    /**
     * A zero-size request returns 0 and a negative position returns -1. A jump at or beyond the
     * current position plus available() is treated as end of data: at position 100 with 50 bytes
     * available, a request for 150 returns -1. The request is clamped to available(), and the
     * position advances by the bytes actually read.
     */
    @Override
    public final int readAt(long pos, byte[] buffer, int offset, int size) {
        if (size == 0) {
            return 0;
        } else if (pos < 0) {
            return -1;
        }
        try {
            if (this.position != pos) {
                if (this.position >= 0 && pos >= this.position + this.stream.input.available()) { // EOF
                    return -1;
                }

                this.stream.seek(pos);
                this.position = pos;
            }
            if (size > this.stream.input.available()) {
                size = this.stream.input.available();
            }

            int num = this.stream.read(buffer, offset, size);
            if (num >= 0) {
                this.position += num;
                return num;
            }
        } catch (IOException ignored) { }
        this.position = -1;
        return -1;
    }
}
