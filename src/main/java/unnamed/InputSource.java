/*
 * Minimal byte-reading contract: a bulk read into a buffer range and a single-byte read, both able
 * to throw IOException.
 */
package unnamed;

import java.io.IOException;

/** A source of bytes read like an InputStream; read returns -1 at the end. */
public interface InputSource {
    int read(byte[] buffer, int offset, int length) throws IOException;

    int read() throws IOException;
}
