/*
 * Reassembles packets that are split into lacing segments across pages. PageHeader reads each
 * page's header and lace values, readSegmentLength sums the lace values of one packet, and
 * readPacket copies that many bytes into the growable buffer. State carries across calls:
 * pendingSegmentEnd is the first unread segment of the current page, or -1 when a new page must be
 * read. packetContinues is set when the buffer holds a finished packet, so the next call starts
 * from an empty buffer.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class SegmentedPacketReader {

    public final PageHeader header;

    public int segmentIndex;
    public final ParsableBytes buffer;
    public boolean packetContinues;
    public int pendingSegmentEnd;

    public SegmentedPacketReader() {
        this.header = new PageHeader();
        // 65025 is 255 times 255; the array is still grown in readPacket when a packet needs more
        // room.
        this.buffer = new ParsableBytes(new byte[65025], 0);
        this.pendingSegmentEnd = -1;
    }

    /**
     * Sums lace values from segment range onward and stops after the first value below 255 or at
     * the page's segment count, leaving in segmentIndex how many segments it used; for laces [255,
     * 255, 10] from 0 it returns 520 with segmentIndex 3.
     */
    public final int readSegmentLength(int range) {
        this.segmentIndex = 0;
        int totalSize = 0;
        while (true) {
            int index = segmentIndex;
            PageHeader header = this.header;
            if (range + index >= header.segmentCount) {
                return totalSize;
            }
            int[] laceValues = header.laceValues;
            segmentIndex = index + 1;
            int laceValue = laceValues[range + index];
            totalSize += laceValue;
            // a lacing value of 255 means the segment goes on in the next one
            if (laceValue != 255) {
                return totalSize;
            }
        }
    }

    public final boolean readPacket(MediaInput input) throws IOException, InterruptedException {
        boolean hasEnded = this.packetContinues;
        ParsableBytes buffer2 = this.buffer;
        if (hasEnded) {
            this.packetContinues = false;
            buffer2.reset();
        }
        while (true) {
            boolean ready = this.packetContinues;
            boolean complete = true;
            if (ready) {
                return true;
            }
            int pendingSegmentEnd = this.pendingSegmentEnd;
            PageHeader header2 = this.header;
            if (pendingSegmentEnd < 0) {
                if (!this.header.readPage(input, true)) {
                    return false;
                }
                int headerSize = header2.headerSize;
                int id = header2.revision;
                // With bit 0 set and an empty buffer, the page opens with the tail of a packet
                // whose start was never read, so those segments' bytes are skipped along with the
                // header and reading starts after them.
                if ((id & 1) == 1) {
                    if (buffer2.position == 0) {
                        headerSize += readSegmentLength(0);
                        pendingSegmentEnd = this.segmentIndex;
                    } else {
                        pendingSegmentEnd = 0;
                    }
                } else {
                    pendingSegmentEnd = 0;
                }
                input.skipFully(headerSize);
                this.pendingSegmentEnd = pendingSegmentEnd;
            }
            int size = readSegmentLength(this.pendingSegmentEnd);
            // length is the index just past the last segment taken; for laces [255, 100, 40] it is
            // 2 after 355 bytes, which marks a finished packet.
            int length = this.pendingSegmentEnd + this.segmentIndex;
            if (size > 0) {
                byte[] data = buffer2.data;
                int dataLength = data.length;
                int requiredLength = buffer2.position + size;
                if (dataLength < requiredLength) {
                    buffer2.data = Arrays.copyOf(data, requiredLength);
                }
                input.readFully(buffer2.data, buffer2.position, size, false);
                buffer2.setPosition(buffer2.position + size);
                // the packet is only complete when its last segment is shorter than 255
                if (header2.laceValues[length - 1] == 255) {
                    complete = false;
                }
                this.packetContinues = complete;
            }
            // Once every segment of the page is used, -1 makes the next pass read a new page.
            if (length == header2.segmentCount) {
                length = -1;
            }
            this.pendingSegmentEnd = length;
        }
    }
}
