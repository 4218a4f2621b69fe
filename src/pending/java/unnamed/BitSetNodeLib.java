/*
 * Implements ng4 with one class whose use depends on the constructor that built it. The type 2
 * form reads a block of text header lines against a character budget, and the type 7 form wraps a
 * ClientHandle. The segment methods treat data as an f70 table and answer from its arrays f, e, c
 * and d and its count b. bits is shared state: for header reading it is the remaining character
 * budget, and for segment lookups it is an offset that segmentTimeUs subtracts and segmentIndex
 * adds back.
 */
package unnamed;

import java.io.EOFException;

// Holds the BitSetNode kinds only bundled library code starts (header reader, client handle, segment index).
public final class BitSetNodeLib implements ng4 {
    /**
     * Set by each constructor: 2 for the header reader, 7 for the client handle, or any value
     * through the generic one. None of the methods shown branch on it.
     */
    public final int type;
    public long bits;
    public Object data;

    /**
     * The generic form stores j as bits, so a table-backed instance built here uses j as its time
     * offset.
     */
    public BitSetNodeLib(Object obj, long j, int i) {
        this.type = i;
        this.data = obj;
        this.bits = j;
    }

    /**
     * bits starts as the header size budget of 262144 characters. readHeaderBlock spends it line
     * by line.
     */
    public BitSetNodeLib(TextSource textSource) {
        this.type = 2;
        NullChecks.checkParameter(textSource, "source");
        this.data = textSource;
        this.bits = 262144L;
    }

    /**
     * bits stays 0 here.
     */
    public BitSetNodeLib(ClientHandle clientHandle) {
        this.type = 7;
        Guard.checkNotNull(clientHandle);
        this.data = clientHandle;
    }

    /**
     * bits is a time offset subtracted here and added back in segmentIndex, so the two stay
     * inverse. j is narrowed to an int array index.
     */
    @Override
    public final long segmentTimeUs(long j) {
        return ((f70) this.data).f[(int) j] - this.bits;
    }

    @Override
    public final long segmentDurationUs(long j, long j2) {
        // Ignores j2 and returns e at index j.
        return ((f70) this.data).e[(int) j];
    }

    @Override
    public final kw4 segmentRange(long j) {
        int i = (int) j;
        f70 index = (f70) this.data;
        // kw4 gets null first, then d and c at the segment's index.
        return new kw4(null, index.d[i], index.c[i]);
    }

    @Override
    public final long segmentIndex(long j, long j2) {
        // Example: with bits 1000 and f {0, 5000, 9000}, segmentTimeUs(1) gives 4000, and
        // segmentIndex(4000) searches f for 5000.
        return AudioUtil.floorIndex(((f70) this.data).f, j + this.bits, true);
    }

    @Override
    public final int segmentCount(long j) {
        // Ignores its argument; the count comes from the table's b.
        return ((f70) this.data).b;
    }

    /**
     * Reads lines until an empty one, which ends the block. Each line's length is taken from the
     * remaining budget in bits.
     */
    public final HeaderList readHeaderBlock() throws EOFException {
        HeaderListBuilder builder = new HeaderListBuilder(7);
        while (true) {
            // bits holds the remaining header size budget
            String line = ((TextSource) this.data).readLine(this.bits);
            // A long line lowers the budget for every later read, so the whole block shares the
            // 262144 characters set in the constructor.
            this.bits -= line.length();
            if (line.length() == 0) {
                return builder.build();
            }
            // If the colon in "Host: x" is found at index 4, the name is Host and the value is "
            // x". The value keeps the space after the colon.
            int colon = TextSearch.indexOfChar(line, ':', 1, 4);
            if (colon != -1) {
                String substring = line.substring(0, colon);
                NullChecks.checkExpression(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String substring2 = line.substring(colon + 1);
                NullChecks.checkExpression(substring2, "this as java.lang.String).substring(startIndex)");
                builder.addEntry(substring, substring2);
            } else if (line.charAt(0) == ':') {
                String substring3 = line.substring(1);
                NullChecks.checkExpression(substring3, "this as java.lang.String).substring(startIndex)");
                builder.addEntry("", substring3);
            } else {
                builder.addEntry("", line);
            }
        }
    }

    @Override
    public final boolean isSeekable() {
        // Both answers are constant: every instance reports seekable and a duration of 0.
        return true;
    }

    @Override
    public final long getDurationUs() {
        return 0L;
    }
}
