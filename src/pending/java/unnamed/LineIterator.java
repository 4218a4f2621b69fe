/*
 * Turns a LineReaderSource's BufferedReader into a read-only iterator of lines that reads lazily,
 * one line ahead. hasNext reads and buffers the next line, and next hands that line out and clears
 * the buffer, so repeated hasNext calls consume nothing. After readLine returns null, the finished
 * latch stops any further reads.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, Collection2 {
    public String nextLine;
    public boolean finished;
    public final LineReaderSource reader;

    public LineIterator(LineReaderSource reader) {
        this.reader = reader;
    }

    @Override
    public final boolean hasNext() {
        try {
            if (this.nextLine == null && !this.finished) {
                this.nextLine = ((BufferedReader) this.reader.bufferedReader).readLine();
                if (this.nextLine == null) {
                    this.finished = true;
                }
            }

            return this.nextLine != null;
        } catch (Throwable thrown) {
            // An IOException from readLine reaches the caller unchanged, but without being
            // declared.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Object next() {
        // Going through hasNext means next still works when called without a preceding hasNext.
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            String line = this.nextLine;
            this.nextLine = null;
            Preconditions3.checkNotNull(line);
            return line;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
