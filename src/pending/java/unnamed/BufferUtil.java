/*
 * Helpers over a Buffer2, whose segments form a circular linked list. One reads a line that ends
 * at a known newline offset. The other matches the buffer's leading bytes against an Options trie
 * to pick which option they begin with. HEX_DIGITS holds the lowercase hexadecimal digits as UTF-8
 * bytes.
 */
package unnamed;

import okio.Options;

import java.io.EOFException;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    public static final String readUtf8Line(Buffer2 buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // newline is the offset of the line-feed byte; if the byte before it is 13, the
        // carriage-return branch below runs. For "ab\r\n", newline 3 returns "ab" and consumes 4
        // bytes; newline 0 returns "" and skips 1 byte.
        if (newline <= 0 || buffer.getByte(newline - 1) != 13) {
            String result = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1L);
            return result;
        }
        // Drop the carriage return before the line feed.
        String result2 = buffer.readString(newline - 1, Charsets.UTF_8);
        buffer.skip(2L);
        return result2;
    }

    /**
     * Returns a matched option index, or the last shorter option passed on the way when a later
     * byte mismatches, or -1 when none applies. It returns -2 when selectTruncated is set and the
     * data ends before a decision, including an empty buffer.
     */
    public static final int selectBytes(Buffer2 buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        BufferSegment first = buffer.head;
        if (first == null) {
            if (selectTruncated) {
                return -2;
            }
            return -1;
        }
        BufferSegment s = first;
        byte[] data = first.data;
        int pos = first.pos;
        int limit = first.limit;
        int triePos = 0;
        int prefixIndex = -1;
        // Walks the trie: a negative entry scans a run of bytes, a positive one selects among choices.
        navigate:
        while (true) {
            int[] trie = options.trie;
            // Each node starts with two ints: v, then the index of the option that ends at this
            // node, or -1.
            int v = trie[triePos];
            int valueIndex = trie[triePos + 1];
            triePos += 2;
            if (valueIndex != -1) {
                prefixIndex = valueIndex;
            }
            // s is null once the last segment has been consumed, so running out of data ends the
            // walk here.
            if (s == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (v < 0) {
                // A scan node holds -v literal bytes that must all match in order, and scanTo is
                // the trie index just past them; v = -3 means three bytes follow.
                int scanTo = triePos + (v * -1);
                while (true) {
                    nextPos = pos + 1;
                    int nextTriePos = triePos + 1;
                    if ((data[pos] & 255) != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == scanTo;
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(s);
                        s = s.next;
                        Intrinsics.checkNotNull(s);
                        nextPos = s.pos;
                        limit = s.limit;
                        data = s.data;
                        // Coming back round to the first segment means the data ran out: mid-scan
                        // this stops the walk, while at the scan's end it clears s so the next
                        // step is still read.
                        if (s == first) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            s = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                nextPos = pos + 1;
                int b = data[pos] & 255;
                // A select node lists v candidate bytes followed by their v next steps; with v =
                // 2, a match at the second candidate takes the step three ints after the first
                // candidate.
                int selectLimit = triePos + v;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (b == trie[triePos]) {
                        nextStep = trie[triePos + v];
                        if (nextPos == limit) {
                            s = s.next;
                            Intrinsics.checkNotNull(s);
                            nextPos = s.pos;
                            limit = s.limit;
                            data = s.data;
                            if (s == first) {
                                s = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is a final option index; a negative step is the next node's trie
            // position, negated.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
