/*
 * Builds a 32-character upper-case hex-style identifier. It starts with 10 bytes: 4 bytes of epoch
 * seconds truncated to int, 2 bytes of the millisecond remainder, 2 low bytes of a process-wide
 * counter and 2 low bytes of the process id. Twelve characters of a fingerprint of the provider's
 * current id follow. Each constructor call also overwrites the static uuid with the newest value.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueId {
    /**
     * Starts at 0, so the first id gets counter bytes 00 01. Only its low 16 bits are used, so the
     * bytes repeat every 65536 ids.
     */
    public static final AtomicLong sequence = new AtomicLong(0);
    public static String uuid;
    private final String value;

    public String toString() {
        return this.value;
    }

    public UniqueId(IdentifierProvider provider) {
        long time = new Date().getTime();
        long seconds = time / 1000;
        long millis = time % 1000;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // ByteBuffer writes big-endian by default, so array[0] is the most significant byte of the
        // seconds.
        buffer.putInt((int) seconds);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        byte[] array = buffer.array();
        byte b = array[0];
        byte b2 = array[1];
        byte b3 = array[2];
        byte b4 = array[3];
        byte[] bytes = toBytes(millis);
        byte b5 = bytes[0];
        byte b6 = bytes[1];
        byte[] bytes2 = toBytes(sequence.incrementAndGet());
        byte b7 = bytes2[0];
        byte b8 = bytes2[1];
        byte[] bytes3 = toBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        byte[] idBytes = {b, b2, b3, b4, b5, b6, b7, b8, bytes3[0], bytes3[1]};
        String fingerprint = ByteEncoding.fingerprint(provider.current().id);
        String hex = ByteEncoding.toHexString(idBytes);
        Locale locale = Locale.US;
        // The three substrings together are the full 20 hex characters of the 10 bytes.
        uuid = String.format(locale, "%s%s%s%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), fingerprint.substring(0, 12)).toUpperCase(locale);
        this.value = uuid;
    }

    /**
     * Keeps only the low 16 bits, most significant byte first. For example, a millisecond
     * remainder of 456 (0x01C8) gives bytes 01 C8.
     */
    public static byte[] toBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }
}
