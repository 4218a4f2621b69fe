/*
 * Serializes floats through one shared instance. The descriptor names kotlin.Float with the FLOAT
 * kind, decoding boxes decoder.decodeFloat(), and encoding accepts any Number and narrows it with
 * floatValue().
 */
package unnamed;


public final class FloatSerializer implements ValueSerializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final FloatDescriptor descriptor = new FloatDescriptor("kotlin.Float", PrimitiveKinds.FLOAT);

    @Override
    public final ValueDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeFloat(((Number) value).floatValue());
    }
}
