package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream over a file that flushes and syncs the file descriptor to disk when closed.
 */
public final class AtomicFileOutputStream extends OutputStream implements AutoCloseable {

    /**
     * Writes pass straight to this stream; nothing here checks closed, so writes after close reach
     * the closed stream.
     */
    public final FileOutputStream fileOutputStream;
    public boolean closed = false;

    /**
     * Opens an output stream to the given file.
     */
    public AtomicFileOutputStream(File file) throws FileNotFoundException {
        this.fileOutputStream = new FileOutputStream(file);
    }

    /**
     * Flushes the contents of the file's underlying output stream.
     */
    @Override
    public final void flush() throws IOException {
        this.fileOutputStream.flush();
    }

    /**
     * Flushes, syncs to disk and closes the underlying stream; does nothing if already closed.
     * A failed sync is only logged.
     */
    @Override
    public final void close() throws IOException {
        FileOutputStream fos = this.fileOutputStream;
        // Second and later close calls return at once, so sync and close happen at most once.
        if (closed) {
            return;
        }
        // Set before flushing, so even a throwing flush counts as the one close.
        this.closed = true;
        flush();
        try {
            // sync forces written bytes to storage before the descriptor closes; a failure is only
            // logged and closing still proceeds.
            fos.getFD().sync();
        } catch (IOException e) {
            Log.w("AtomicFile", "Failed to sync file descriptor:", e);
        }
        fos.close();
    }

    /**
     * Writes a single byte to the underlying file.
     */
    @Override
    public final void write(int value) throws IOException {
        this.fileOutputStream.write(value);
    }

    /**
     * Writes an array of bytes to the underlying file.
     */
    @Override
    public final void write(byte[] bytes) throws IOException {
        this.fileOutputStream.write(bytes);
    }

    /**
     * Writes an array of bytes at a specified offset and length to the underlying file.
     */
    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.fileOutputStream.write(bytes, offset, length);
    }
}
