/*
 * Pairs a long value with an int position, filled either by parsing a run of decimal digits or by
 * reading an eight-byte header from extractor input. Note the two constructors take the same two
 * values in opposite orders, (long, int) and (int, long).
 */
package unnamed;

import java.io.IOException;

public final class ParsedValue {

    public final int position;

    public final long value;

    public ParsedValue(long value, int position) {
        this.value = value;
        this.position = position;
    }

    // Parses the decimal digits in str from start (inclusive) to end (exclusive); null if none or above Integer.MAX_VALUE.
    public static ParsedValue parseDigits(int start, int end, String str) {
        char ch;
        if (start >= end) {
            return null;
        }
        int index = start;
        long result = 0;
        // Stops at the first non-digit or at end; for "ab123x" with start 2 and end 6 the result
        // is 123 with position 5, the index of 'x'; signs are not accepted.
        while (index < end && (ch = str.charAt(index)) >= '0' && ch <= '9') {
            result = (result * 10) + (ch - '0');
            // The bound is checked after every digit, so the long never grows far enough to
            // overflow.
            if (result > 2147483647L) {
                return null;
            }
            index++;
        }
        if (index == start) {
            return null;
        }
        return new ParsedValue(result, index);
    }

    public static ParsedValue readHeader(ExtractorInput extractorInput, ParsableByteArray parsableByteArray) throws IOException, InterruptedException {
        // Fills eight bytes of the byte array's buffer from the input before the buffer is rewound
        // and the two values are read back.
        extractorInput.b(parsableByteArray.c, 0, 8, false);
        parsableByteArray.z(0);
        return new ParsedValue(parsableByteArray.e(), parsableByteArray.h());
    }

    public ParsedValue(int position, long value) {
        this.position = position;
        this.value = value;
    }
}
