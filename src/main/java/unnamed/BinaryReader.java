/*
 * Reads unsigned bytes or shorts and skips bytes, each possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface BinaryReader {
    int readUnsignedByte() throws IOException;

    short readShort() throws IOException;

    long skip(long j) throws IOException;
}
