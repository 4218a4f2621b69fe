/*
 * Immutable value holding a buffer, an id and a time, compared and hashed on all three. EMPTY is
 * one shared instance with no buffer, id 0 and time 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EncodedData {
    public static final EncodedData EMPTY = new EncodedData(null, 0L, 0);
    public final ByteBuffer buffer;
    public final int id;
    public final long timeUs;

    /**
     * Arguments come as buffer, time, id, unlike the field order, so callers must pass the time
     * before the id.
     */
    public EncodedData(ByteBuffer byteBuffer, long j, int i) {
        this.buffer = byteBuffer;
        this.id = i;
        this.timeUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodedData)) {
            return false;
        }
        EncodedData encoderData = (EncodedData) obj;
        ByteBuffer byteBuffer = encoderData.buffer;
        // Buffers are compared with null-safe equality, so two null buffers match.
        if (!Intrinsics.areEqual(this.buffer, byteBuffer)) {
            return false;
        }
        if (this.id != encoderData.id) {
            return false;
        }
        return this.timeUs == encoderData.timeUs;
    }

    @Override
    public final int hashCode() {
        ByteBuffer byteBuffer = this.buffer;
        // Example: a null buffer, id 2 and timeUs 5 give (0*31+2)*31 = 62, plus 5 folded from the
        // long, for 67.
        int i = ((byteBuffer == null ? 0 : byteBuffer.hashCode()) * 31 + this.id) * 31;
        long j = this.timeUs;
        return i + (int) (j ^ j >>> 32);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendWithSuffix(new StringBuilder("EncoderData(buffer=").append(this.buffer).append(", id=").append(this.id).append(", timeUs="),
                this.timeUs, ')');
    }
}
