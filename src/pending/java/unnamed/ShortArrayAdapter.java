/*
 * Serializes short arrays wrapped in ShortArrayValue, building on SerializerBase with
 * ShortElementSerializer handling each element. Decoding appends elements one at a time to a
 * ShortArrayBuilder, and encoding writes the first n values one element at a time. A shared
 * instance is created when the class loads.
 */
package unnamed;

import kotlinx.serialization.internal.ShortArrayBuilder;

public final class ShortArrayAdapter extends SerializerBase {
    public static final ShortArrayAdapter instance;

    public ShortArrayAdapter(final FloatSerializerInterface elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int getSize(final Object o) {
        final short[] values = ((ShortArrayValue)o).values;
        Checks.checkNotNull(values, "$this$collectionSize");
        return values.length;
    }

    @Override
    public final void addElement(final ElementDecoder decoder, final int n, final Object o) {
        final ShortArrayBuilder builder = (ShortArrayBuilder)o;
        Checks.checkNotNull(builder, "builder");
        // grow runs before the write so that the buffer has room at position; position then moves
        // past the new value.
        final short value = decoder.decodeElement(this.descriptor, n).decodeShort();
        BuilderSupport.grow(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final void writeElements(final ElementEncoder encoder, final Object o, final int n) {
        final short[] values = ((ShortArrayValue)o).values;
        Checks.checkNotNull(encoder, "encoder");
        // n must not exceed values.length, or values[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < n; ++i) {
            ((StreamEncoder)encoder).encodeElement(this.descriptor, i).encodeShort(values[i]);
        }
    }

    @Override
    public final Object toBuilder(final Object o) {
        final short[] values = ((ShortArrayValue)o).values;
        Checks.checkNotNull(values, "$this$toBuilder");
        final ShortArrayBuilder builder = new ShortArrayBuilder();
        // The builder starts from the value's own array with position at its end, so decoded
        // elements are appended after the existing ones.
        builder.buffer = values;
        builder.position = values.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object createEmpty() {
        // An empty value wraps a zero-length array, so getSize gives 0.
        return new ShortArrayValue(new short[0]);
    }

    static {
        instance = new ShortArrayAdapter(ShortElementSerializer.instance);
    }
}
