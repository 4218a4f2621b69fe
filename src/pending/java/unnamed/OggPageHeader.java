/*
 * Reads one Ogg page header from a peekable input into reusable fields. The fixed 27-byte part is
 * peeked first and checked for the OggS capture pattern and version 0; then the segment table is
 * peeked and summed into the body size. populate clears every field before reading, so they are
 * zero after an early failure. The quiet flag turns a short, missing or malformed fixed header
 * into a false return instead of an exception, but the segment-table peek passes false whatever
 * quiet is.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    /**
     * 255 entries, because the segment count is one unsigned byte and so at most 255.
     */
    public final int[] laceValues = new int[255];
    /**
     * Reused for both the 27-byte fixed header and the segment table of up to 255 bytes.
     */
    public final ByteArrayBuffer scratch = new ByteArrayBuffer(255);
    public int bodySize;
    public int headerSize;
    public int revision;
    public int segmentCount;
    public long granulePosition;

    public final boolean populate(PeekableInput input, boolean quiet) throws IOException, InterruptedException {
        ByteArrayBuffer buffer = scratch;
        buffer.reset();
        this.revision = 0;
        this.granulePosition = 0;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.bodySize = 0;
        long length = input.length;
        // A length of -1 means unknown, so the peek is tried anyway. Otherwise at least 27 bytes
        // must remain past position plus peekPosition; for example, length 100 with 80 used leaves
        // 20 and fails.
        if ((length == -1 || length - (input.peekPosition + input.position) >= 27) && input.peekFully(buffer.data, 0, 27, true)) {
            if (buffer.readInt() != CAPTURE_PATTERN) {
                if (quiet) {
                    return false;
                }
                throw new ParserException("expected OggS capture pattern at begin of page");
            } else if (buffer.readUnsignedByte() != 0) {
                if (quiet) {
                    return false;
                }
                throw new ParserException("unsupported bit stream revision");
            } else {
                // Stores byte 5, the byte after the version.
                this.revision = buffer.readUnsignedByte();
                // Granule position, little-endian 64-bit
                byte[] data = buffer.data;
                int pos1 = buffer.position;
                buffer.position = pos1 + 1;
                long granule1 = ((long) data[pos1]) & 255;
                int pos2 = buffer.position;
                buffer.position = pos2 + 1;
                long granule2 = granule1 | ((((long) data[pos2]) & 255) << 8);
                int pos3 = buffer.position;
                buffer.position = pos3 + 1;
                long granule3 = granule2 | ((((long) data[pos3]) & 255) << 16);
                int pos4 = buffer.position;
                buffer.position = pos4 + 1;
                long granule4 = granule3 | ((((long) data[pos4]) & 255) << 24);
                int pos5 = buffer.position;
                buffer.position = pos5 + 1;
                long granule5 = granule4 | ((((long) data[pos5]) & 255) << 32);
                int pos6 = buffer.position;
                buffer.position = pos6 + 1;
                long granule6 = granule5 | ((((long) data[pos6]) & 255) << 40);
                int pos7 = buffer.position;
                buffer.position = pos7 + 1;
                long granule7 = granule6 | ((((long) data[pos7]) & 255) << 48);
                int pos8 = buffer.position;
                buffer.position = pos8 + 1;
                // Each byte is masked with 255 before shifting so sign extension sets no high
                // bits; bytes 01 02 00 00 00 00 00 00 give 0x0201, that is 513.
                this.granulePosition = granule7 | ((((long) data[pos8]) & 255) << 56);
                // Bytes 14 to 25, holding stream serial number, page sequence number and checksum,
                // are passed over without being kept, leaving byte 26, the segment count.
                buffer.skip();
                buffer.skip();
                buffer.skip();
                this.segmentCount = buffer.readUnsignedByte();
                // Total header length: for 3 segments it is 27 + 3 = 30.
                this.headerSize = this.segmentCount + 27;
                buffer.reset();
                // The buffer is reset so the segment table is read from index 0.
                input.peekFully(buffer.data, 0, this.segmentCount, false);
                for (int i = 0; i < this.segmentCount; i++) {
                    int readUnsignedByte = buffer.readUnsignedByte();
                    this.laceValues[i] = readUnsignedByte;
                    // The body size is the sum of the lacing values; for example 255, 255 and 10
                    // give 520.
                    this.bodySize += readUnsignedByte;
                }
                return true;
            }
        } else if (quiet) {
            return false;
        } else {
            throw new EOFException();
        }
    }

    /**
     * Compared against the first four header bytes as returned by readInt.
     */
    public static final int CAPTURE_PATTERN = MediaUtils.getIntegerCode("OggS");
}
