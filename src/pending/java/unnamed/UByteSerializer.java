/*
 * Serializes unsigned bytes under the "kotlin.UByte" primitive descriptor. Encoding writes the
 * wrapped byte through an inline encoder, and decoding reads one byte back and wraps it. A single
 * shared INSTANCE is exposed.
 */
package unnamed;


public final class UByteSerializer implements FloatSerializerInterface {
    public static final PrimitiveDescriptor descriptor = AppUtilities.primitiveDescriptor(ByteKind.INSTANCE, "kotlin.UByte");
    public static final UByteSerializer INSTANCE = new UByteSerializer();

    @Override
    public final Object deserialize(ValueDecoder valueDecoder) {
        byte b = valueDecoder.inlineDecoder(UByteSerializer.descriptor).readByte();
        return new UnsignedByte(b);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // The raw byte bits are written unchanged. An unsigned 200 is stored in data as -56 and
        // round-trips intact.
        byte b = ((UnsignedByte) obj).data;
        encoder.inlineEncoder(UByteSerializer.descriptor).writeByte(b);
    }
}
