/*
 * Static helpers for protobuf-lite messages: shared UTF-8 charset and empty byte array constants,
 * a null check, a merge of two same-type messages into a new message, and a 64-to-32-bit hash
 * fold.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtobufInternal {
    public static final byte[] EMPTY_BYTE_ARRAY;

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        // The lookup result is dropped; ISO-8859-1 is a charset every Java platform must support,
        // so the call does not throw.
        Charset.forName("ISO-8859-1");
        byte[] emptyBytes = new byte[0];
        EMPTY_BYTE_ARRAY = emptyBytes;
        ByteBuffer.wrap(emptyBytes);
        // Limit check for an empty input; never true
        if (0 + 0 > Integer.MAX_VALUE) {
            try {
                throw InvalidProtocolBufferException.f();
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Starts a builder from destination's NEW_BUILDER and merges destination, then source, into
     * the builder's instance, with copyOnWrite run before each merge. A source whose class differs
     * from the builder's default instance throws IllegalArgumentException, and buildPartial
     * returns without checking required fields.
     */
    public static androidx.datastore.preferences.protobuf.GeneratedMessageLite mergeMessage(Object destination, Object source) {
        androidx.datastore.preferences.protobuf.GeneratedMessageLite message = (androidx.datastore.preferences.protobuf.GeneratedMessageLite) destination;
        ProtoWrapperBase builder = (ProtoWrapperBase) message.d(MethodToInvoke.NEW_BUILDER);
        builder.copyOnWrite();
        ProtoWrapperBase.mergeFromInstance(builder.instance, message);
        androidx.datastore.preferences.protobuf.AbstractMessageLite other = (androidx.datastore.preferences.protobuf.AbstractMessageLite) source;
        if (!builder.defaultInstance.getClass().isInstance(other)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.copyOnWrite();
        ProtoWrapperBase.mergeFromInstance(builder.instance, (androidx.datastore.preferences.protobuf.GeneratedMessageLite) other);
        return builder.buildPartial();
    }

    public static int hashLong(long value) {
        // XOR of the high and low 32 bits, as Long.hashCode does: 5 gives 5, and 1L << 32 gives 1.
        return (int) (value ^ (value >>> 32));
    }
}
